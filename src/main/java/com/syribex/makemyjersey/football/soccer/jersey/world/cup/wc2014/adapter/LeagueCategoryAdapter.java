/*
 * Shows league categories as rows with the league name and an icon loaded from the league image
 * URL through the Universal Image Loader singleton. Until a load completes, including on failure,
 * the icon shows the loading_icon_category drawable. A completed load also adds to the shared
 * browsed-image counter and URI set in preferences, the same records the jersey and background
 * thumbnail adapters update. Unlike those adapters it marks no selected row.
 */
package com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.R;
import com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.model.LeagueCategoryItem;
import com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.utility.SharedPreference;
import com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.utility.Utility;

import java.util.ArrayList;
import java.util.Set;

public class LeagueCategoryAdapter extends BaseAdapter {

	private Context mContext;
	LayoutInflater inflater;
	private ArrayList<LeagueCategoryItem> mArrayList;

	public LeagueCategoryAdapter(Context context,
			ArrayList<LeagueCategoryItem> arrayList) {
		mContext = context;
		mArrayList = arrayList;
	}

	@Override
	public int getCount() {

		return mArrayList.size();
	}

	@Override
	public Object getItem(int postion) {

		// Always null; callers needing the league item must read it from their own list by
		// position.
		return null;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		LayoutInflater mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		final ViewHolder holderRef;

		// Inflation and findViewById run only for brand-new rows; the holder in the tag carries
		// the views and the loader for recycled ones.
		if (view == null) {
			inflater = LayoutInflater.from(mContext);

			view = mInflater.inflate(R.layout.row_item_league_category,
					arg2, false);

			holderRef = new ViewHolder();
			holderRef.tvLeagueName = (TextView) view
					.findViewById(R.id.tvLeagueName);


			holderRef.imvLeagueIcon = (ImageView) view
					.findViewById(R.id.imvLeagueIcon);

			holderRef.imageLoader = ImageLoader.getInstance();

			view.setTag(holderRef);// set tag into view
		} else {
			holderRef = (ViewHolder) view.getTag();// get tag
		}

		holderRef.tvLeagueName.setText(mArrayList.get(position)
				.getLeagueName());
		// Uses Utility.fonts[0] without calling Utility.initializeFont here, so the fonts must
		// already be set up elsewhere before this list draws.
		holderRef.tvLeagueName.setTypeface(Utility.fonts[0]);

		final String url = mArrayList.get(position).getLeagueImageUrl();
		holderRef.imageLoader.displayImage(url, holderRef.imvLeagueIcon, null,
				new ImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view) {
						holderRef.imvLeagueIcon
								.setImageResource(R.drawable.loading_icon_category);
					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
						// A failed load leaves the placeholder in place, and since
						// onLoadingComplete is skipped the counter and URI set are not updated for
						// it.
						holderRef.imvLeagueIcon
								.setImageResource(R.drawable.loading_icon_category);
					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						holderRef.imvLeagueIcon.setImageBitmap(loadedImage);
						// Example: a stored count of 5 becomes 6 after this load, and the URI
						// joins the set only if it is not already present.
						int browsedCount = SharedPreference.getIntValue(mContext,
								"NumberOFBROWSEDIMAGE");
						browsedCount++;
						SharedPreference.setIntValue(mContext,
								"NumberOFBROWSEDIMAGE", browsedCount);

						Set<String> stringSet = SharedPreference
								.getStringArraylistValue(mContext,
										"URLLINKLIST");
						stringSet.add("" + imageUri);
						SharedPreference.setStringArraylistValue(mContext,
								"URLLINKLIST", stringSet);
					}

					// Cancelled loads change nothing, so the row keeps whatever icon was last set.
					@Override
					public void onLoadingCancelled(String imageUri, View view) {
					}

				}, new ImageLoadingProgressListener() {
					@Override
					public void onProgressUpdate(String imageUri, View view,
							int current, int total) {
						holderRef.imvLeagueIcon
								.setImageResource(R.drawable.loading_icon_category);
					}
				});

		return view;
	}

	private class ViewHolder {
		TextView tvLeagueName;

		// ImageLoader object
		ImageLoader imageLoader;

		ImageView imvLeagueIcon;
	}
}
