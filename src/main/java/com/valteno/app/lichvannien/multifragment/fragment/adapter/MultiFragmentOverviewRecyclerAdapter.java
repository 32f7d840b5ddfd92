/*
 * Adapter for the overview list that shows SimpleItem entries with a name, a description and a
 * divider. Tapping a row passes its item to the listener set by OverviewFragment. Items are split
 * into view type 0 for SimpleItem and 1 for anything else. Every holder is built from the same
 * overview row layout, and only type 0 rows are filled in onBindViewHolder.
 */
package com.valteno.app.lichvannien.multifragment.fragment.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.StringUtils;

import com.valteno.app.lichvannien.R;
import com.valteno.app.lichvannien.multifragment.MultiFragmentActivity;
import com.valteno.app.lichvannien.multifragment.viewitem.SimpleItem;

import java.util.ArrayList;

public class MultiFragmentOverviewRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The same list object that OverviewFragment clears and refills; changes show only after that
     * fragment calls notifyDataSetChanged.
     */
    private final ArrayList<Object> items;
    private final MultiFragmentActivity activity;
    private OnItemClickListener itemClickListener = null;

    public MultiFragmentOverviewRecyclerAdapter(MultiFragmentActivity activity, ArrayList<Object> items) {
        this.items = items;
        this.activity = activity;
    }

    public void setItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return (items == null) ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (items.get(position) instanceof SimpleItem) {
            return 0;
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, final int position) {
        // Only type 0 rows are filled. The divider is hidden on the last row: for 4 items,
        // position 3 gives 3 + 1 == 4.
        if (viewHolder.getItemViewType() == 0) {
            final SimpleItem simple = (SimpleItem) items.get(position);
            OverviewViewHolder overviewViewHolder = (OverviewViewHolder) viewHolder;
            // Each field sets visibility in both branches, since a recycled holder may still hide
            // or show views from an earlier row.
            if (StringUtils.isEmpty(simple.getName())) {
                overviewViewHolder.titleView.setVisibility(View.GONE);
            } else {
                overviewViewHolder.titleView.setVisibility(View.VISIBLE);
                overviewViewHolder.titleView.setText(simple.getName());
            }
            if (StringUtils.isEmpty(simple.getDescription())) {
                overviewViewHolder.contentView.setVisibility(View.GONE);
            } else {
                overviewViewHolder.contentView.setVisibility(View.VISIBLE);
                overviewViewHolder.contentView.setText(simple.getDescription());
            }

            // Divider
            overviewViewHolder.divider.setVisibility((position + 1 == items.size()) ? View.GONE : View.VISIBLE);

            // Click Listener
            viewHolder.itemView.setOnClickListener((view) -> {
                // The listener is read when the row is tapped, so one set after binding still
                // applies.
                if (itemClickListener != null) {
                    itemClickListener.onClicked(simple);
                }
            });
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // One layout serves both view types; inflating with a null parent drops the XML layout
        // parameters of the root.
        View view = activity.getLayoutInflater().inflate(R.layout.item_multifragment_overview, null);
        return new OverviewViewHolder(view);
    }

    public interface OnItemClickListener {
        void onClicked(Object object);
    }

    /**
     * Holds the views of one overview row, looked up once per holder.
     */
    public class OverviewViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        TextView contentView;
        View divider;

        public OverviewViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.item_multifragment_overview_tv_title);
            contentView = itemView.findViewById(R.id.item_multifragment_overview_tv_content);
            divider = itemView.findViewById(R.id.item_multifragment_overview_line);
        }

    }


}
