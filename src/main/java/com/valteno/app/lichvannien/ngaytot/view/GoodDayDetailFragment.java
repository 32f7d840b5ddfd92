/*
 * Full-screen overlay that pages through the host activity's search results, one
 * NgayTotDetailFragment per result, opening at a given index. The starting page comes from saved
 * state if there is any, otherwise from the arguments set by newInstance, otherwise 0. The page on
 * screen is written back when state is saved. The page count is read from NgayTotActivity each
 * time the adapter asks, and the close button hands dismissal back to the activity.
 */
package com.valteno.app.lichvannien.ngaytot.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.valteno.app.lichvannien.MyApplication;
import com.valteno.app.lichvannien.R;

public class GoodDayDetailFragment extends Fragment {

    private static final String POSITION_KEY = "POSITION";

    private NgayTotActivity activity;

    private View rootView;
    private ViewPager pager;

    private DetailPagerAdapter pagerAdapter;
    private int position;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The cast throws ClassCastException unless the host is NgayTotActivity, which both the
        // adapter and the close button depend on.
        activity = (NgayTotActivity) getActivity();

        // Saved state wins over the arguments, so a recreated fragment returns to the page last
        // shown rather than the one it was opened at.
        if (savedInstanceState != null) {
            position = savedInstanceState.getInt(POSITION_KEY);
        }
        else if (getArguments() != null) {
            position = getArguments().getInt(POSITION_KEY);
        }

        rootView = inflater.inflate(R.layout.layout_ngaytot_detail_container, null);

        pager = rootView.findViewById(R.id.ngaytot_detail_container_pager);
        pager.setPageMargin(MyApplication.dpToPx(12.0F));
        // The child fragment manager ties the page fragments to this fragment, so they go away
        // when the overlay is removed.
        pagerAdapter = new DetailPagerAdapter(getChildFragmentManager());
        pager.setAdapter(pagerAdapter);
        pager.setCurrentItem(position, false);

        rootView.findViewById(R.id.ngaytot_detail_container_im_bt_close).setOnClickListener(view -> {
            activity.recordUserInteraction();
            activity.closeOverlay();
        });

        return rootView;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // pager is null if no view was ever created, in which case the last known position is
        // saved instead.
        outState.putInt(POSITION_KEY, pager != null ? pager.getCurrentItem() : position);
    }


    public static GoodDayDetailFragment newInstance(int position) {
        final Bundle args = new Bundle();
        args.putInt(POSITION_KEY, position);
        final GoodDayDetailFragment fragment = new GoodDayDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private class DetailPagerAdapter extends FragmentPagerAdapter {

        public DetailPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The count comes straight from the activity's current results list rather than from a
            // copy held here.
            return activity.getResultCount();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return NgayTotDetailFragment.newInstance(position);
        }
    }
}
