/*
 * Delegate for a grouped RecyclerView adapter that claims MarkDetail objects and shows each one as
 * a title above a block of bulleted text. The host adapter routes items here through isForItem,
 * inflates rows with onCreateViewHolder, then fills them with bindItem.
 */
package com.valteno.app.lichvannien.ngaytot.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valteno.app.lichvannien.R;
import com.valteno.app.lichvannien.adapter.BaseItemAdapter;
import com.valteno.app.lichvannien.ngaytot.core.MarkDetail;
import com.valteno.app.lichvannien.support.viewholder.ItemViewHolder;

public class NgayTotDetailAdapter extends BaseItemAdapter<MarkDetail, NgayTotDetailAdapter.DetailViewHolder> {

    @Override
    protected DetailViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ngaytot_detail, parent, false);
        return new DetailViewHolder(v);
    }

    @Override
    protected void bindItem(DetailViewHolder holder, MarkDetail item, int position) {
        holder.titleView.setText(item.title);

        // Each content line becomes a bullet line
        String content = "・" + item.content.trim().replace("\n", "\n・");
        holder.contentView.setText(content);
    }

    @Override
    public boolean isForItem(Object item) {
        return item instanceof MarkDetail;
    }

    @Override
    public int getSpanSize(int spanCount) {
        // One span whatever the grid width, so in a one-column grid each detail fills the row.
        return 1;
    }

    static class DetailViewHolder extends ItemViewHolder<MarkDetail> {
        private TextView titleView;
        private TextView contentView;

        DetailViewHolder(@NonNull View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.item_ngaytot_detail_tv_title);
            contentView = itemView.findViewById(R.id.item_ngaytot_detail_tv_content);
        }
    }
}
