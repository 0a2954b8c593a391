/*
 * Shows team names as a searchable list: the constructor snapshots all items into newArraylist,
 * and filter rebuilds the displayed list from that snapshot for each query and redraws. Matches
 * whose name starts with the query are placed before names that merely contain it. When nothing
 * matches, one blank item is added and flagNoResult makes its row read "No Result Found".
 */
package com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.R;
import com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.model.TeamNamelItem;
import com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.utility.Utility;

import java.util.ArrayList;
import java.util.Locale;

public class TeamNameAdapter extends BaseAdapter {

	private Context mContext;
	LayoutInflater inflater;
	private ArrayList<TeamNamelItem> mArrayList;
	private ArrayList<TeamNamelItem> newArraylist;
	boolean flagNoResult = false;
	ArrayList<TeamNamelItem> tempArrayList;
	TeamNamelItem tData;
	int mPosition;

	public TeamNameAdapter(Context context, ArrayList<TeamNamelItem> arrayList) {
		mContext = context;
		// The adapter keeps the caller's list itself, so filter clears and refills that same list
		// object.
		mArrayList = arrayList;
		newArraylist = new ArrayList<TeamNamelItem>();
		newArraylist.addAll(mArrayList);
		tempArrayList = new ArrayList<TeamNamelItem>();
	}

	@Override
	public int getCount() {

		return mArrayList.size();
	}

	@Override
	public Object getItem(int postion) {

		return null;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		final ViewHolder holderRef;

		if (view == null) {
			holderRef = new ViewHolder();
			inflater = LayoutInflater.from(mContext);

			view = inflater.inflate(R.layout.row_item_team_name, null);

			holderRef.tvName = (TextView) view.findViewById(R.id.tvName);

			view.setTag(holderRef);// set tag into view
		} else {
			holderRef = (ViewHolder) view.getTag();// get tag
		}

		// With no result the list holds exactly one placeholder item, so position 0 is the only
		// row and its name is never read.
		if (flagNoResult == true) {

			holderRef.tvName.setText("No Result Found");

		} else {

			holderRef.tvName.setText(mArrayList.get(position).getTeamName());

		}
		holderRef.tvName.setTypeface(Utility.fonts[0]);

		return view;
	}

	public void filter(String charText) {
		// Matching lower-cases both sides in the default locale, so it ignores case; a null
		// charText fails here before the list is touched.
		charText = charText.toLowerCase(Locale.getDefault());

		mArrayList.clear();

		tempArrayList.clear();
		if (charText.length() == 0) {

			// empty search shows the full list again
			mArrayList.addAll(newArraylist);

			flagNoResult = false;

		} else {

			// names starting with the text come first, then names containing it
			for (TeamNamelItem team : newArraylist) {
				// Example: query "ar" over Argentina, Bulgaria and Chile gives Argentina first by
				// prefix, Bulgaria after it by substring, and drops Chile.
				if (team.getTeamName().toLowerCase(Locale.getDefault())
						.startsWith(charText)) {
					mArrayList.add(team);
				} else if (team.getTeamName().toLowerCase(Locale.getDefault())
						.contains(charText)) {

					tempArrayList.add(team);

				}

			}
			mArrayList.addAll(tempArrayList);

			if (mArrayList.size() > 0) {

				flagNoResult = false;

			} else {

				flagNoResult = true;

				tData = new TeamNamelItem();

				mArrayList.add(tData);

			}

		}

		notifyDataSetChanged();
	}

	private class ViewHolder {
		TextView tvName;
	}
}
