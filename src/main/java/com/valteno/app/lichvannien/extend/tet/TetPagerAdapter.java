/*
 * Supplies the two handbook pages, the list at index 0 and the detail at index 1, and records each
 * fragment it creates on the activity so the activity can call into it later. Any other index
 * yields null.
 */
package com.valteno.app.lichvannien.extend.tet;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class TetPagerAdapter extends FragmentPagerAdapter {

	private TetActivity activity;
	
	public TetPagerAdapter(TetActivity activity, FragmentManager fm) {		
		super(fm);
		this.activity = activity;
	}

	@Override
	public Fragment getItem(int index) {
		if (index == 0) {
			activity.overviewFragment = new TetOverviewFragment();
			return activity.overviewFragment;
		}
		else if (index == 1) {
			activity.detailFragment = new TetDetailFragment();
			return activity.detailFragment;
		}
		else return null;
	}

	@Override
	public int getCount() {
		return 2;
	}

}
