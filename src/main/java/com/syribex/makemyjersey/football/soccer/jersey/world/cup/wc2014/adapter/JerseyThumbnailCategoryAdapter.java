/*
 * Fills rows of jersey thumbnails, each with the jersey name, its view count text and a small
 * image loaded from the item's link by the Universal Image Loader. While a load starts, fails or
 * reports progress the icon shows the loading drawable, and a finished load swaps in the bitmap
 * and updates two shared-preference records: a running count of loaded images and a set of loaded
 * URIs. The highlighted row follows the static JerseyMakerActivity.flagTeamNamePosition, so
 * changing it takes effect only when the list redraws.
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
import com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.activity.JerseyMakerActivity;
import com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.model.JerseyThumbnailCategoryItem;
import com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.utility.SharedPreference;
import com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.utility.Utility;

import java.util.ArrayList;
import java.util.Set;

public class JerseyThumbnailCategoryAdapter extends BaseAdapter {

	private Context mContext;
	public static ArrayList<JerseyThumbnailCategoryItem> previousArrayList;
	LayoutInflater inflater;
	private ArrayList<JerseyThumbnailCategoryItem> mArrayList;

	public JerseyThumbnailCategoryAdapter(Context context,
			ArrayList<JerseyThumbnailCategoryItem> arrayList) {
		mContext = context;
		mArrayList = arrayList;
	}

	@Override
	public int getCount() {

		return mArrayList.size();
	}

	@Override
	public Object getItem(int postion) {

		// Always null; item data is reached only through the list inside getView.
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

		// New rows are inflated against the parent without attaching, then their views and the
		// loader singleton are cached in the holder tag so a recycled row reuses them.
		if (view == null) {
			inflater = LayoutInflater.from(mContext);

			view = mInflater.inflate(
					R.layout.row_item_jersey_thumbnail_category,
					arg2, false);

			holderRef = new ViewHolder();
			holderRef.tvJerseyName = (TextView) view
					.findViewById(R.id.tvJerseyName);

			holderRef.tvNumberOfViews = (TextView) view
					.findViewById(R.id.tvNumberOfViews);

			holderRef.imvSelected = (ImageView) view.findViewById(R.id.imvSelected);

			holderRef.imvTeamIcon = (ImageView) view
					.findViewById(R.id.imvTeamIcon);

			holderRef.imageLoader = ImageLoader.getInstance();

			view.setTag(holderRef);// set tag into view
		} else {
			holderRef = (ViewHolder) view.getTag();// get tag
		}

		// Sets up the shared fonts before Utility.fonts[0] is applied to both text views below.
		Utility.initializeFont(mContext);
		
		holderRef.tvJerseyName.setText(mArrayList.get(position)
				.getJersey_name());
		holderRef.tvNumberOfViews.setText(mArrayList.get(position)
				.getNo_of_View());

		holderRef.tvJerseyName.setTypeface(Utility.fonts[0]);
		holderRef.tvNumberOfViews.setTypeface(Utility.fonts[0]);

		final String url = mArrayList.get(position).getSmall_link();
		// The listeners capture holderRef, which belongs to this row view, so the loading drawable
		// and the final bitmap land in the same ImageView passed to displayImage.
		holderRef.imageLoader.displayImage(url, holderRef.imvTeamIcon, null,
				new ImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view) {
						holderRef.imvTeamIcon
								.setImageResource(R.drawable.loading);
					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
						holderRef.imvTeamIcon
								.setImageResource(R.drawable.loading);
					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						holderRef.imvTeamIcon.setImageBitmap(loadedImage);
						// Shares the "NumberOFBROWSEDIMAGE" counter and the "URLLINKLIST" set with
						// the background and league adapters; the set keeps each URI once however
						// many times it loads.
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

					@Override
					public void onLoadingCancelled(String imageUri, View view) {
					}

				}, new ImageLoadingProgressListener() {
					@Override
					public void onProgressUpdate(String imageUri, View view,
							int current, int total) {
						// Every progress tick resets the icon to the loading drawable, so the
						// placeholder stays shown until onLoadingComplete sets the bitmap.
						holderRef.imvTeamIcon
								.setImageResource(R.drawable.loading);
					}
				});

		// The else branch clears a tick that a recycled row may carry from an earlier position.
		if (JerseyMakerActivity.flagTeamNamePosition == position) {

			holderRef.imvSelected.setImageResource(R.drawable.icon_select);

		} else {
			
			holderRef.imvSelected.setImageDrawable(null);
			
		}
		
		
		return view;
	}

	private class ViewHolder {
		TextView tvNumberOfViews, tvJerseyName;

		// ImageLoader object
		ImageLoader imageLoader;

		ImageView imvTeamIcon, imvSelected;
	}
}
