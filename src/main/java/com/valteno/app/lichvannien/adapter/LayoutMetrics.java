package com.valteno.app.lichvannien.adapter;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.util.StringUtils;

import com.valteno.app.lichvannien.MyApplication;
import com.valteno.app.lichvannien.R;
import com.valteno.app.lichvannien.support.data.SkuItem;
import com.valteno.app.lichvannien.support.viewholder.ItemViewHolder;

/**
 * VIP package cards of the purchase grid, one grid cell each: title, price, and the original price
 * struck through with the discount when the package is on sale. Every card has the same height,
 * which the screen uses to size the grid.
 */
public class LayoutMetrics extends BaseItemAdapter<SkuItem, LayoutMetrics.SkuViewHolder> {

    private static final float ITEM_HEIGHT_DP = 110;

    public LayoutMetrics(ItemViewHolder.OnClickListener<SkuItem> clickListener) {
        super(clickListener);
    }

    /**
     * Height of one card in pixels.
     */
    public static float getItemHeight() {
        return MyApplication.dpToPx(ITEM_HEIGHT_DP);
    }

    @Override
    protected SkuViewHolder onCreateViewHolder(ViewGroup parent) {
        View rootView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_buy_vip_sku, parent, false);
        rootView.getLayoutParams().height = (int) getItemHeight();
        return new SkuViewHolder(rootView);
    }

    @Override
    protected void bindItem(SkuViewHolder holder, SkuItem item, int position) {
        holder.title.setText(item.title);
        holder.price.setText(item.price);

        boolean onSale = StringUtils.isNotEmpty(item.originalPrice) && !item.originalPrice.equals(item.price);
        holder.originalPrice.setVisibility(onSale ? View.VISIBLE : View.GONE);
        holder.originalPrice.setText(onSale ? item.originalPrice : "");

        holder.discount.setVisibility(StringUtils.isEmpty(item.discountLabel) ? View.GONE : View.VISIBLE);
        holder.discount.setText(StringUtils.isEmpty(item.discountLabel) ? "" : "-" + item.discountLabel);
    }

    @Override
    public boolean isForItem(Object item) {
        return item instanceof SkuItem;
    }

    /**
     * Read by the grid as the span size: one of its two columns.
     */
    @Override
    public int getSpanSize(int spanCount) {
        return 1;
    }

    static class SkuViewHolder extends ItemViewHolder<SkuItem> {
        private final TextView title;
        private final TextView price;
        private final TextView originalPrice;
        private final TextView discount;

        SkuViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.item_buy_vip_sku_tv_title);
            price = itemView.findViewById(R.id.item_buy_vip_sku_tv_price);
            originalPrice = itemView.findViewById(R.id.item_buy_vip_sku_tv_origin_price);
            discount = itemView.findViewById(R.id.item_buy_vip_sku_tv_discount);
            originalPrice.setPaintFlags(originalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }
}
