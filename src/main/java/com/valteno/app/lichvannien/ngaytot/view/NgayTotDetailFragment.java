/*
 * Builds the detail page for one result. It reads a position, asks the hosting NgayTotActivity for
 * the DayInfo at that position, and fills the icons, the solar and lunar date text, a day
 * countdown and a five-star rating from it. Below these, a one-column RecyclerView backed by
 * GroupedAdapter lists the day's detail entries as a single section. Only the position is kept
 * across recreation, and everything else is rebuilt from the activity in each onCreateView.
 */
package com.valteno.app.lichvannien.ngaytot.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.StringUtils;

import com.valteno.app.lichvannien.R;
import com.valteno.app.lichvannien.data.CalendarCenter;
import com.valteno.app.lichvannien.data.calendar.BaseDate;
import com.valteno.app.lichvannien.feature.adapter.GroupedAdapter;
import com.valteno.app.lichvannien.ngaytot.core.DayInfo;
import com.valteno.app.lichvannien.support.data.ListUpdateDispatcher;

import java.util.ArrayList;
import java.util.List;

public class NgayTotDetailFragment extends Fragment {

    private View rootView;

    private int position;
    private NgayTotActivity activity;

    private RecyclerView recyclerView;
    private GroupedAdapter adapter;

    /**
     * Twelve drawables indexed by BaseDate.getDayBranch(), so that value must fall between 0 and
     * 11.
     */
    private final int zodiacImages[] = {
            R.drawable.ty, R.drawable.suu, R.drawable.dan, R.drawable.mao,
            R.drawable.thin, R.drawable.tyj, R.drawable.ngo, R.drawable.mui,
            R.drawable.than, R.drawable.dau, R.drawable.tuat, R.drawable.hoi
    };

    /**
     * Stores the position under "POSITION" in the arguments, where onCreateView reads it when
     * there is no saved state.
     */
    public static NgayTotDetailFragment newInstance(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("POSITION", position);

        NgayTotDetailFragment fragment = new NgayTotDetailFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The cast fails unless the host is a NgayTotActivity, and both getResult and jobIcons
        // come from that class.
        activity = (NgayTotActivity) getActivity();
        rootView = inflater.inflate(R.layout.layout_ngaytot_detail, null);

        // Saved state wins over the arguments, and if neither exists the position stays 0.
        if (savedInstanceState != null) {
            position = savedInstanceState.getInt("POSITION");
        } else if (getArguments() != null) {
            position = getArguments().getInt("POSITION");
        }

        DayInfo dayInfo = activity.getResult(position);
        BaseDate baseDate = new BaseDate(dayInfo.solarDate);

        ((ImageView) rootView.findViewById(R.id.ngaytot_detail_im_job_type))
                .setImageResource(NgayTotActivity.jobIcons[dayInfo.jobType.getValue()]);

        ((ImageView) rootView.findViewById(R.id.ngaytot_detail_im_zodiac))
                .setImageResource(zodiacImages[baseDate.getDayBranch()]);

        ((TextView) rootView.findViewById(R.id.ngaytot_detail_tv_solar))
                .setText(StringUtils.format("%d Tháng %d, %d", baseDate.solarDay, baseDate.solarMonth, baseDate.solarYear));

        ((TextView) rootView.findViewById(R.id.ngaytot_detail_tv_lunar))
                .setText(StringUtils.format("%s %s, %s %s, %s %s (%d/%d ÂL)",
                        baseDate.dayStemName, baseDate.dayBranchName,
                        baseDate.monthStemName, baseDate.monthBranchName,
                        baseDate.yearStemName, baseDate.yearBranchName,
                        baseDate.lunarDay, baseDate.lunarMonth
                ));

        ((TextView) rootView.findViewById(R.id.ngaytot_detail_tv_job_type)).setText(dayInfo.jobType.getName());

        TextView daysRemain = (TextView) rootView.findViewById(R.id.ngaytot_detail_tv_remain_days);
        BaseDate now = new BaseDate(CalendarCenter.getToday());
        // The number of days is the difference in Julian day numbers between the result date and
        // today. For example, today 2460000 and a target of 2460003 shows 3, and a date before
        // today shows zero or a negative number.
        daysRemain.setText(StringUtils.format("Còn %d ngày nữa", baseDate.julianDay - now.julianDay));

        // Bind Stars
        ImageView[] imStars = new ImageView[5];
        imStars[0] = (ImageView) rootView.findViewById(R.id.ngaytot_detail_im_star_1);
        imStars[1] = (ImageView) rootView.findViewById(R.id.ngaytot_detail_im_star_2);
        imStars[2] = (ImageView) rootView.findViewById(R.id.ngaytot_detail_im_star_3);
        imStars[3] = (ImageView) rootView.findViewById(R.id.ngaytot_detail_im_star_4);
        imStars[4] = (ImageView) rootView.findViewById(R.id.ngaytot_detail_im_star_5);
        // The rating is mark halved, with each two points giving one full star. For mark 7, stars
        // 0 to 2 are full, star 3 is half and star 4 is hidden, and any mark from 0 to 10 fits the
        // five views.
        for (int i = 0; i < (int) dayInfo.mark / 2; i++) {
            imStars[i].setImageResource(R.drawable.rating_star_selected);
            imStars[i].setVisibility(View.VISIBLE);
        }
        if ((int) dayInfo.mark % 2 == 1) {
            imStars[(int) dayInfo.mark / 2].setVisibility(View.VISIBLE);
            imStars[(int) dayInfo.mark / 2].setImageResource(R.drawable.rating_star_haft);
        }
        // Starts after the last full or half star, so every remaining view is hidden.
        for (int i = (int) dayInfo.mark / 2 + ((int) dayInfo.mark % 2 == 1 ? 1 : 0); i < 5; i++) {
            imStars[i].setVisibility(View.GONE);
        }


        // 1. Init adapter
        recyclerView = (RecyclerView) rootView.findViewById(R.id.ngaytot_detail_recyclerview);
        adapter = new GroupedAdapter();
        adapter.addDelegate(new NgayTotDetailAdapter());

        // A span count of 1 matches the GridLayoutManager below, and the delegate's span size of 1
        // makes each row full width.
        adapter.setSpanCount(1);

        recyclerView.setAdapter(adapter);
        GridLayoutManager mLayoutManager = new GridLayoutManager(activity,
                1,
                GridLayoutManager.VERTICAL, false);
        mLayoutManager.setSpanSizeLookup(adapter.getSpanSizeLookup());
        recyclerView.setLayoutManager(mLayoutManager);

        // 2. Load data

        List<Object> items = new ArrayList<>();

        // The order of these adds is the order on screen, and only ngayBatTuong is checked for
        // null and left out when absent.
        items.add(dayInfo.chiTietDanGian);
        items.add(dayInfo.chiTietNgayBachKy);
        if (dayInfo.ngayBatTuong != null) items.add(dayInfo.ngayBatTuong);
        items.add(dayInfo.trucNhiKienTru);
        items.add(dayInfo.nhiThapBatTu);
        items.add(dayInfo.chiTietNgayHoangDao);
        items.add(dayInfo.canChiNguHanh);
        List<ListUpdateDispatcher> sections = new ArrayList<>();
        // All entries go into one ListUpdateDispatcher, so the list has a single section.
        sections.add(new ListUpdateDispatcher(items));

        adapter.setSections(sections);
        adapter.notifyDataSetChanged();


        return rootView;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Keeps the position so that a recreated fragment reads the same result from the activity.
        outState.putInt("POSITION", position);
    }

}
