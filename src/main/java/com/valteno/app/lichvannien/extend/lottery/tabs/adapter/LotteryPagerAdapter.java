/*
 * Supplies the two pager pages: position 0 gets a new LotteryOverviewFragment, position 1 gets a
 * new LotteryDetailFragment, and any other position gets null. A count of 2 keeps positions to 0
 * and 1, which matches the two listener slots in LotteryActivity.
 */
package com.valteno.app.lichvannien.extend.lottery.tabs.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.valteno.app.lichvannien.extend.lottery.tabs.LotteryDetailFragment;
import com.valteno.app.lichvannien.extend.lottery.tabs.LotteryOverviewFragment;
import com.valteno.app.lichvannien.viewhelper.TabPagerAdapter;

public class LotteryPagerAdapter extends TabPagerAdapter {

	public LotteryPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		switch (position) {
		case 0:
			return new LotteryOverviewFragment();
		case 1:
			return new LotteryDetailFragment();
		default:
			return null;
		}
	}

	@Override
	public int getCount() {
		return 2;
	}

}
