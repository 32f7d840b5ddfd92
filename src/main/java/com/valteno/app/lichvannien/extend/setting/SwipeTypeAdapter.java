/*
 * Shows the transition names as a check-box grid with one position checked. A tap on a row records
 * its position, rebinds all rows so only that one stays checked, and reports the index and name to
 * the listener. SettingActivity responds by calling setSelectedPosition with the same index,
 * redrawing the grid and rebuilding its preview pager.
 */
package com.valteno.app.lichvannien.extend.setting;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valteno.app.lichvannien.R;

import java.util.List;

public class SwipeTypeAdapter extends RecyclerView.Adapter<SwipeTypeAdapter.SwipeTypeViewHolder> {

    public interface OnSwipeTypeSelectedListener {
        void onSwipeTypeSelected(int typeIndex, String typeName);
    }

    private final List<String> items;

    private SettingActivity activity;

    /**
     * The one checked row, changed by setSelectedPosition or by a tap.
     */
    private int selectedPosition;

    private OnSwipeTypeSelectedListener listener;

    public SwipeTypeAdapter(@NonNull SettingActivity activity, @NonNull List<String> items) {
        this.items = items;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        // An empty grid when no list is present.
        return items == null ? 0 : items.size();
    }

    @Override
    public SwipeTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Inflated without a parent, so the root's layout attributes from the item layout are not
        // applied to the grid cell.
        View view = inflater.inflate(R.layout.item_setting_swipe_type, null);
        return new SwipeTypeViewHolder(view);
    }

    public void setOnSwipeTypeSelectedListener(OnSwipeTypeSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Does not redraw by itself; callers must call notifyDataSetChanged afterwards, as
     * selectSwipeType does.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public void onBindViewHolder(SwipeTypeViewHolder holder, int position) {
        holder.bind(position);
    }

    class SwipeTypeViewHolder extends RecyclerView.ViewHolder {

        private CheckBox checkBox;
        private View layout;
        private TextView titleView;

        public SwipeTypeViewHolder(View itemView) {
            super(itemView);
            checkBox = (CheckBox) itemView.findViewById(R.id.item_setting_cb);
            layout = itemView.findViewById(R.id.item_setting_layout_cb);
            titleView = (TextView) itemView.findViewById(R.id.item_setting_tv_title);
        }

        /**
         * Replaces the click listener on every bind so it captures the current position;
         * setChecked runs last so a recycled holder shows this row's state.
         */
        public void bind(final int position) {
            final String title = items.get(position);

            titleView.setText(title + "");
            layout.setOnClickListener(view -> {
                selectedPosition = position;
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onSwipeTypeSelected(position, title);
                }
            });
            setChecked(position == selectedPosition);
        }

        public void setChecked(boolean checked) {
            checkBox.setChecked(checked);
        }

    }
}
