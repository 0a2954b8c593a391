/*
 * Feeds a list of background thumbnails for the jersey maker: row 0 is a fixed "no background"
 * button and every other row loads its small image from the item's link through the Universal
 * Image Loader singleton. Each finished load also bumps a shared-preference counter and records
 * the image URI in a stored set, state shared with the other thumbnail adapters that use the same
 * keys. The selected row is read from the static JerseyMakerActivity.flagBackgroundPosition, so
 * callers must update that field and redraw the list for the tick to move.
 */
package com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.R;
import com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.activity.JerseyMakerActivity;
import com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.model.BackgroundThumbnailCategoryItem;
import com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.utility.SharedPreference;

import java.util.ArrayList;
import java.util.Set;

public class BackgroundThumbnailCategoryAdapter extends BaseAdapter {

	private Context mContext;
	LayoutInflater inflater;
	private ArrayList<BackgroundThumbnailCategoryItem> mArrayList;

	public BackgroundThumbnailCategoryAdapter(Context context,
			ArrayList<BackgroundThumbnailCategoryItem> arrayList) {
		mContext = context;
		mArrayList = arrayList;
	}

	@Override
	public int getCount() {

		return mArrayList.size();
	}

	@Override
	public Object getItem(int postion) {

		// Always returns null; rows are read straight from the list inside getView, so callers
		// cannot get an item through the adapter.
		return null;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		final ViewHolder holderRef;

		// A null view means a fresh row: inflate it and cache its two image views in a holder
		// stored as the tag, so recycled rows skip findViewById.
		if (view == null) {
			holderRef = new ViewHolder();
			inflater = LayoutInflater.from(mContext);

			view = inflater.inflate(
					R.layout.row_item_background_thumbnail_category, null);

			holderRef.imvSelected = (ImageView) view.findViewById(R.id.imvSelected);

			holderRef.imvBackgroundIcon = (ImageView) view
					.findViewById(R.id.imvBackgroundIcon);

			view.setTag(holderRef);// set tag into view
		} else {
			holderRef = (ViewHolder) view.getTag();// get tag
		}

		// Position 0 never touches the image loader, so that list entry's link is never read; a
		// list of size 1 shows only this button.
		if (position == 0) // showing default image where background is absent
		{
			holderRef.imvBackgroundIcon.setImageResource(R.drawable.no_bg_btn);
		} else {
			final String url = mArrayList.get(position).getSmallLink();
			ImageLoader.getInstance()
					.displayImage(url, holderRef.imvBackgroundIcon, null,
							new ImageLoadingListener() {
								@Override
								public void onLoadingStarted(String imageUri,
										View view) {
									holderRef.imvBackgroundIcon
											.setImageResource(R.drawable.loading);
								}

								@Override
								public void onLoadingFailed(String imageUri,
										View view, FailReason failReason) {
									holderRef.imvBackgroundIcon
											.setImageResource(R.drawable.loading);
								}

								@Override
								public void onLoadingComplete(String imageUri,
										View view, Bitmap loadedImage) {
									holderRef.imvBackgroundIcon
											.setImageBitmap(loadedImage);
									// Counts every completed load under the same key the jersey
									// and league adapters increment, so the stored number is a
									// total across all three lists.
									int browsedCount = SharedPreference.getIntValue(
											mContext,
											"NumberOFBROWSEDIMAGE");
									browsedCount++;
									SharedPreference
											.setIntValue(
													mContext,
													"NumberOFBROWSEDIMAGE",
													browsedCount);

									// The stored value is a Set, so a URI that loads twice is kept
									// once; the "" + prefix turns a null URI into the text "null"
									// instead of adding null.
									Set<String> stringSet = SharedPreference
											.getStringArraylistValue(
													mContext,
													"URLLINKLIST");
									stringSet.add("" + imageUri);
									SharedPreference
											.setStringArraylistValue(
													mContext,
													"URLLINKLIST",
													stringSet);
								}

								@Override
								public void onLoadingCancelled(String imageUri,
										View view) {
								}

							}, new ImageLoadingProgressListener() {
								@Override
								public void onProgressUpdate(String imageUri,
										View view, int current, int total) {
									holderRef.imvBackgroundIcon
											.setImageResource(R.drawable.loading);
								}
							});

		}

		// Both branches are needed because rows are recycled: clearing the tick stops a reused
		// view from keeping the mark of the row it showed before.
		if (JerseyMakerActivity.flagBackgroundPosition == position) {

			holderRef.imvSelected.setImageResource(R.drawable.icon_select);

		} else {
			
			holderRef.imvSelected.setImageDrawable(null);
			
		}

		return view;
	}

	private class ViewHolder {
		ImageView imvSelected, imvBackgroundIcon;
	}
}
