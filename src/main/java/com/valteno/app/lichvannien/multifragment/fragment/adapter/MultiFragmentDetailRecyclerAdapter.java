/*
 * Adapter for the detail list, which draws SimpleItem rows itself and hands every other row to the
 * DetailCallback set by the detail fragment. A SimpleItem row shows its name and description,
 * hiding each when empty. It also shows a divider on every row but the last, and an action button
 * whose text comes from the callback. View type -1 marks SimpleItem rows, so the callback's own
 * view types must differ from it.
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
import com.valteno.app.lichvannien.multifragment.list.DetailFragment;
import com.valteno.app.lichvannien.multifragment.viewitem.SimpleItem;

import java.util.ArrayList;

public class MultiFragmentDetailRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Shared with DetailFragment, which refills this same list in place and then calls
     * notifyDataSetChanged.
     */
    final protected ArrayList<Object> items;
    final protected MultiFragmentActivity activity;
    private OnItemClickListener itemClickListener = null;
    private DetailFragment.DetailCallback callback;

    public MultiFragmentDetailRecyclerAdapter(MultiFragmentActivity activity, ArrayList<Object> items) {
        this.items = items;
        this.activity = activity;
    }

    public void setCallback(DetailFragment.DetailCallback callback) {
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return (items == null) ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (items.get(position) instanceof SimpleItem) {
            return -1;
        }

        // Rows that are not SimpleItem need a non-null callback here, in binding and in holder
        // creation.
        return callback.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, final int position) {
        // Type -1 rows are SimpleItem rows. Each gets a divider except the last: with 3 items,
        // position 2 gives 2 + 1 == 3 and hides it.
        if (viewHolder.getItemViewType() == -1) {
            final SimpleItem simple = (SimpleItem) items.get(position);
            DetailViewHolder detailViewHolder = (DetailViewHolder) viewHolder;
            // Both branches set visibility because holders are recycled and may still carry the
            // state of an earlier row.
            if (StringUtils.isEmpty(simple.getName())) {
                detailViewHolder.titleView.setVisibility(View.GONE);
            } else {
                detailViewHolder.titleView.setVisibility(View.VISIBLE);
                detailViewHolder.titleView.setText(simple.getName());
            }
            if (StringUtils.isEmpty(simple.getDescription())) {
                detailViewHolder.contentView.setVisibility(View.GONE);
            } else {
                detailViewHolder.contentView.setVisibility(View.VISIBLE);
                detailViewHolder.contentView.setText(simple.getDescription());
            }

            // Click Listener
            viewHolder.itemView.setOnClickListener((view) -> {
                if (itemClickListener != null) {
                    itemClickListener.onClicked(simple);
                }
            });

            // The action button shows only when the callback returns non-empty text. Tapping it
            // records the interaction and shares that text through shareTextOnFacebook.
            if (callback != null) {
                // The action text is fetched on each bind, so the listener below captures this
                // row's text and replaces any listener left by a recycled row.
                String actionText = callback.getItemActionText(simple, position);
                if (StringUtils.isEmpty(actionText)) {
                    detailViewHolder.facebookButton.setVisibility(View.GONE);
                } else {
                    detailViewHolder.facebookButton.setOnClickListener((e) -> {
                        activity.recordUserInteraction();
                        activity.shareTextOnFacebook(actionText);
                    });
                    detailViewHolder.facebookButton.setVisibility(View.VISIBLE);
                }
            } else {
                detailViewHolder.facebookButton.setVisibility(View.GONE);
            }


            // Divider
            detailViewHolder.divider.setVisibility((position + 1 == items.size()) ? View.GONE : View.VISIBLE);

        } else {
            callback.bindViewHolder(viewHolder, position);
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == -1) {
            // Inflated without a parent, so the XML layout parameters of the row's root are not
            // applied.
            View view = activity.getLayoutInflater().inflate(R.layout.item_multifragment_detail_simple, null);
            return new DetailViewHolder(view);
        }

        // All other view types come from the callback, matching the types it returned in
        // getItemViewType.
        return callback.createViewHolder(parent, viewType);
    }

    /**
     * Receives the SimpleItem of a tapped row.
     */
    public interface OnItemClickListener {
        void onClicked(Object object);
    }

    /**
     * Holds the views of one SimpleItem row, looked up once when the holder is made.
     */
    public class DetailViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        TextView contentView;
        View divider;
        View facebookButton;

        public DetailViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.item_multifragment_detail_simple_tv_title);
            contentView = itemView.findViewById(R.id.item_multifragment_detail_simple_tv_content);
            divider = itemView.findViewById(R.id.item_multifragment_detail_simple_line);
            facebookButton = itemView.findViewById(R.id.item_multifragment_detail_simple_im_fb);
        }

    }


}
