/*
 * Binds Transaction history rows, each with a title, a formatted date, an icon and a signed point
 * amount. The icon depends on imageUrl: an empty value gives a default drawable, a "resource_"
 * value a bundled drawable cut to a circle, and anything else a circular Glide load. Rows have no
 * click handling.
 */
package com.valteno.app.lichvannien.extend.advance.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.StringUtils;

import com.valteno.app.lichvannien.GlideHelper;
import com.valteno.app.lichvannien.MyApplication;
import com.valteno.app.lichvannien.R;
import com.valteno.app.lichvannien.extend.advance.TransactionActivity;
import com.valteno.app.lichvannien.extend.advance.banner.Transaction;

import java.util.ArrayList;

public class TransactionAdapter extends RecyclerView.Adapter<TransactionAdapter.TransactionViewHolder> {

    private final ArrayList<Transaction> transactions;
    private final TransactionActivity activity;

    /**
     * Keeps a reference to the given list, so later changes to it show up once the adapter is
     * notified.
     */
    public TransactionAdapter(TransactionActivity activity, ArrayList<Transaction> items) {
        this.transactions = items;
        this.activity = activity;
    }

    @Override
    public void onBindViewHolder(TransactionViewHolder holder, int position) {
        Transaction item = transactions.get(position);

        holder.title.setText(item.title);
        // createdAt goes through MyApplication.formatDate and lands in the view bound from
        // item_transaction_tv_date.
        holder.date.setText(MyApplication.formatDate(item.createdAt));

        // Cancels a pending Glide load on this recycled view so it cannot replace the icon set
        // below.
        GlideHelper.getRequests(activity).clear(holder.icon);
        if (StringUtils.isEmpty(item.imageUrl)) {
            // An absent image uses the app's default icon; the stub is kept for a missing drawable
            // and for Glide's loading and error states.
            holder.icon.setImageResource(R.drawable.ic_lichvannien_noyear);
        } else if (item.imageUrl.startsWith("resource_")) {
            // Strips the "resource_" prefix and looks the remainder up as a drawable name; a
            // result of 0 means no such drawable.
            int resId = MyApplication.getInstance().getDrawableId(item.imageUrl.substring("resource_".length(), item.imageUrl.length()));
            if (resId != 0) {
                Bitmap bmp = BitmapFactory.decodeResource(activity.getResources(), resId);
                Bitmap circularBmp = MyApplication.toCircleBitmap(bmp);
                holder.icon.setImageBitmap(circularBmp);
                bmp.recycle(); // Clean up original bitmap
            } else {
                // Fallback if resource is not found
                holder.icon.setImageResource(R.drawable.stub);
            }
        } else {
            GlideHelper.getRequests(activity).load(item.imageUrl)
                    .circleCrop()
                    .placeholder(R.drawable.stub)
                    .error(R.drawable.stub)
                    .into(holder.icon);
        }

        // The sign comes only from operator. "add" with 20 points shows "+20", and any other operator,
        // null included, shows "-20". points should therefore be non-negative.
        holder.points.setText(String.format("%s%d", "add".equals(item.operator) ? "+" : "-", item.points));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        return transactions == null ? 0 : transactions.size();
    }

    @Override
    public TransactionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = activity.getLayoutInflater();
        View v = inflater.inflate(R.layout.item_transaction, null);
        return new TransactionViewHolder(v);
    }

    public class TransactionViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView points, title, date;

        public TransactionViewHolder(View v) {
            super(v);

            icon = (ImageView) v.findViewById(R.id.item_transaction_im_icon);
            points = (TextView) v.findViewById(R.id.item_transaction_tv_zepoint);
            title = v.findViewById(R.id.item_transaction_tv_title);
            date = v.findViewById(R.id.item_transaction_tv_date);
        }
    }
}
