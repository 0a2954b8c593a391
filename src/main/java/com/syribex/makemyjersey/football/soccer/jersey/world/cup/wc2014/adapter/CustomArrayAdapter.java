/*
 * Binds an array of HListViewCustomData items to rows of row_custom_data, showing each item's
 * icon, its name in the app's first font, and a second image taken from the item's own drawable.
 * Rows are recycled through a Holder kept in the view tag.
 */
package com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.R;
import com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.model.HListViewCustomData;
import com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.utility.Utility;

public class CustomArrayAdapter extends ArrayAdapter<HListViewCustomData> {
	Context mContext;
	private LayoutInflater mInflater;

	public CustomArrayAdapter(Context context, HListViewCustomData[] users) {
		super(context, R.layout.row_custom_data, users);
		mContext = context;
		mInflater = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);

	}

	private static class Holder {
		public TextView tvItemName;
		public ImageView imvItemImage, tickImageView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final Holder holderRef;

		if (convertView == null) {

			convertView = mInflater.inflate(R.layout.row_custom_data, parent,
					false);

			holderRef = new Holder();

			holderRef.imvItemImage = (ImageView) convertView
					.findViewById(R.id.imvItemImage);

			holderRef.tvItemName = (TextView) convertView
					.findViewById(R.id.tvItemName);

			holderRef.tickImageView = (ImageView) convertView
					.findViewById(R.id.imvSelected);

			convertView.setTag(holderRef);// set tag into view
		} else {
			holderRef = (Holder) convertView.getTag();// get tag
		}

		// The tick image comes straight from the item, so a null drawable clears it; the selection
		// state lives in the data, not in this adapter.
		holderRef.tickImageView.setImageDrawable(getItem(position)
				.getDrawable());

		holderRef.imvItemImage.setImageResource(getItem(position)
				.getImageResourceId());

		// Runs before Utility.fonts[0] is read on every row, keeping that order so the typeface
		// lookup sees whatever initializeFont sets up.
		Utility.initializeFont(mContext);

		holderRef.tvItemName.setText(getItem(position).getName());
		holderRef.tvItemName.setTypeface(Utility.fonts[0]);

		return convertView;
	}

}
