/*
 * Shows special days as a grid of labelled rows backed by a list owned by the caller; the adapter
 * appends to that list but never copies it. Each row's delete image reports its bound position to
 * the registered listener, and the activity removes the item and refreshes the grid. addSpecialDay
 * does not notify, so callers must call a notify method afterwards.
 */
package com.valteno.app.lichvannien.photo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valteno.app.lichvannien.R;

import java.util.List;

public class SpecialDayGridAdapter extends RecyclerView.Adapter<SpecialDayGridAdapter.ThumbHolder> {
    public interface OnThumbClickListener {
        void onClicked(int position);
    }

    public class SpecialDay {
        private String label;
        private int[] dateValues;

        /**
         * Holds [day, month, year]. The dd/mm/yyyy label is built only when at least three values
         * are given; otherwise it stays null.
         */
        public SpecialDay(int[] dateValues) {
            this.dateValues = dateValues;
            if (dateValues == null || dateValues.length < 3)
                return;

            label = String.format("%02d/%02d/%04d", dateValues[0], dateValues[1], dateValues[2]);
        }

        public int[] getDateValues() {
            return dateValues;
        }
    }

    private OnThumbClickListener listener;
    private final PhotoSelectionActivity activity;
    /**
     * This is the caller's list itself, so changes made on either side show up here.
     */
    private final List<SpecialDay> items;
    private final int layoutId;

    public class ThumbHolder extends RecyclerView.ViewHolder {
        TextView dayText;
        private ImageView deleteImage;

        public ThumbHolder(View itemView) {
            super(itemView);
            deleteImage = itemView.findViewById(R.id.item_selected_photo_special_days_im_delete);
            dayText = itemView.findViewById(R.id.item_selected_photo_special_days_tv_day);
        }
    }

    public SpecialDayGridAdapter(PhotoSelectionActivity activity, int layoutId, List<SpecialDay> dataSet) {
        this.activity = activity;
        this.items = dataSet;
        this.layoutId = layoutId;
    }

    public void setOnThumbClickListener(OnThumbClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(ThumbHolder holder, final int position) {
        SpecialDay item = items.get(position);
        holder.dayText.setText(item.label);
        // The position is captured at bind time. It stays correct only because the activity
        // refreshes the whole list after each removal.
        holder.deleteImage.setOnClickListener(v -> {
            if (listener != null)
                listener.onClicked(position);
        });
    }

    @Override
    public ThumbHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without attaching, so the RecyclerView adds it itself.
        return new ThumbHolder(LayoutInflater.from(activity).inflate(layoutId, parent, false));
    }

    public void addSpecialDay(int[] dateValues) {
        if (dateValues == null || dateValues.length < 3)
            return;
        items.add(new SpecialDay(dateValues));
    }
}
