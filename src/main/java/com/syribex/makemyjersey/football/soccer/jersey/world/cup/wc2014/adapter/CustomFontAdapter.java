/*
 * Lists the typefaces passed in, one row per font, each showing the sample text "Jersey Maker" in
 * that font with a check mark on the chosen one. Which choice counts depends on the static
 * JerseyMakerActivity.selectFontNameOrNumber: mode 1 compares against flagNameFont, mode 2 against
 * flagNumberFont, and any other value against the font number stored in shared preferences under
 * "OneLineTextFontNumber".
 */
package com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.R;
import com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.activity.JerseyMakerActivity;
import com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.utility.SharedPreference;

public class CustomFontAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;
	Context mContext;
	Typeface fonts[];
	String text = "Jersey Maker";

	public CustomFontAdapter(Context context, Typeface[] typefaces) {
		mContext = context;
		this.fonts = typefaces;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// The row count equals the typeface array length, so fonts must be non-null and each
		// position in getView maps to exactly one font.
		return fonts.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.row_item_font, parent,
					false);
			viewHolder = new ViewHolder();

			viewHolder.tvFontName = (TextView) convertView
					.findViewById(R.id.tvFontName);
			viewHolder.imvSeletedFont = (ImageView) convertView
					.findViewById(R.id.imvSeletedFont);

			Log.e("if", "");

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
			Log.e("else", "");
		}

		viewHolder.tvFontName.setText(text);
		viewHolder.tvFontName.setTypeface(fonts[position]);

		// Example: mode 2 with flagNumberFont 3 ticks only row 3; every other row clears its mark,
		// which recycled views need so an old tick does not stay.
		if (JerseyMakerActivity.selectFontNameOrNumber == 1) {

			if (JerseyMakerActivity.flagNameFont == position) {

				viewHolder.imvSeletedFont
						.setImageResource(R.drawable.check_mark_icon);

			} else {

				viewHolder.imvSeletedFont.setImageDrawable(null);

			}

		}

		else if (JerseyMakerActivity.selectFontNameOrNumber == 2) {

			if (JerseyMakerActivity.flagNumberFont == position) {

				viewHolder.imvSeletedFont
						.setImageResource(R.drawable.check_mark_icon);

			} else {

				viewHolder.imvSeletedFont.setImageDrawable(null);

			}

		} else {

			// The stored number is read again for each row drawn, so a value saved to preferences
			// shows on the next redraw without rebuilding the adapter.
			int flagOneLineFont = SharedPreference.getIntValue(mContext,
					"OneLineTextFontNumber");
			if (flagOneLineFont == position) {

				viewHolder.imvSeletedFont
						.setImageResource(R.drawable.check_mark_icon);

			} else {

				viewHolder.imvSeletedFont.setImageDrawable(null);

			}
		}
		return convertView;
	}

	public class ViewHolder {

		TextView tvFontName;

		ImageView imvSeletedFont;

	}
}
