/*
 * Wraps one week page: it sets up the page's RecyclerView as a seven-column grid with a
 * WeekRecyclerAdapter and acts as that adapter's data source. Selection and clicks are passed
 * through to a DayListener, such as WeekPagerAdapter. setData copies a week and its vacation keys
 * and redraws every cell.
 */
package com.valteno.app.lichvannien.calendar.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valteno.app.lichvannien.BaseActivity;
import com.valteno.app.lichvannien.R;
import com.valteno.app.lichvannien.data.calendar.BaseDate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WeekViewHolder implements WeekRecyclerAdapter.IWeekAdapter {
    public interface DayListener {
        int getSelectedIndex();

        void onDayClicked(int index);
    }

    private BaseActivity activity;
    private final DayListener listener;
    private RecyclerView recyclerView;
    private WeekRecyclerAdapter adapter;
    private ArrayList<BaseDate> dates;
    private List<Integer> vacations = new ArrayList<>();

    public WeekViewHolder(BaseActivity activity, View rootView, @NonNull DayListener listener) {
        this.activity = activity;
        this.listener = listener;

        recyclerView = rootView.findViewById(R.id.common_recyclerview);
        // Seven spans put the seven day cells on a single row.
        GridLayoutManager manager = new GridLayoutManager(activity, 7);
        recyclerView.setLayoutManager(manager);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);

        setupAdapter();
    }

    private void setupAdapter() {
        adapter = new WeekRecyclerAdapter(activity, this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * The dates are copied into a new list that getDate reads, so the array should hold seven
     * entries to match getItemCount.
     */
    public void setData(BaseDate[] dates, List<Integer> vacations) {
        this.dates = new ArrayList<>();
        this.dates.addAll(Arrays.asList(dates));

        setVacations(vacations);

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClicked(int selectedIndex, BaseDate selectedDate) {
        listener.onDayClicked(selectedIndex);
    }

    /**
     * Copies into this holder's own list, so later changes to the caller's list do not affect it.
     */
    private void setVacations(List<Integer> vacations) {
        this.vacations.clear();
        if (vacations != null && vacations.size() > 0) {
            this.vacations.addAll(vacations);
        }
    }

    @Override
    public int getSelectedIndex() {
        return listener.getSelectedIndex();
    }

    @Override
    public boolean hasVacation(int key, int index) {
        if (vacations.isEmpty()) return false;

        // Positions 5 and 6 also match nearby keys
        if (index == 5) {
            for (int x = vacations.size() - 1; x >= 0; x--) {
                if (vacations.get(x) == key - 1 || vacations.get(x) == key + 2) {
                    return true;
                }
            }
        }
        else if (index == 6) {
            for (int x = vacations.size() - 1; x >= 0; x--) {
                if (vacations.get(x) == key - 2 || vacations.get(x) == key + 1) {
                    return true;
                }
            }
        }
        for (int x = vacations.size() - 1; x >= 0; x--) {
            if (vacations.get(x) == key) {
                return true;
            }
        }
        return false;
    }

    @Override
    public BaseDate getDate(int selectedIndex) {
        return dates.get(selectedIndex);
    }
}
