/*
 * Builds a sectioned list of VipProduct entries for VipActivity. setItems sorts incoming products
 * by type into two side lists, then fills displayItems with a synthetic header product followed by
 * the "vip_zepoint" products. getItemViewType maps positions to 1 for headers and 2 for products,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder tells the two apart by
 * holder class. Tapping a product's purchase button records user interaction and passes the
 * product to the VipClickListener.
 */
package com.valteno.app.lichvannien.extend.advance.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.StringUtils;

import com.valteno.app.lichvannien.GlideHelper;
import com.valteno.app.lichvannien.MyApplication;
import com.valteno.app.lichvannien.R;
import com.valteno.app.lichvannien.billing.VipActivity;
import com.valteno.app.lichvannien.extend.advance.banner.VipProduct;

import java.util.ArrayList;

public class VipAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The rows actually shown, header included; getItemCount and every bind read this list, and
     * only setItems changes it.
     */
    private final ArrayList<VipProduct> displayItems = new ArrayList<>();

    private final ArrayList<VipProduct> zepointItems = new ArrayList<>();
    private final ArrayList<VipProduct> purchaseItems = new ArrayList<>();

    private final VipActivity activity;

    public VipAdapter(VipActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return displayItems.size();
    }

    private VipClickListener clickListener;

    public void setOnVipClickListener(VipClickListener listener) {
        clickListener = listener;
    }

    @Override
    public int getItemViewType(int position) {

        // Position 0 is always a header, and while zepoint products exist so is position
        // zepointHeaderCount(). With three zepoint products that count is 4, so positions 0 and 4
        // are headers and positions 1 to 3 are products.
        int indexZepoint = 0;

        return (
                (position == indexZepoint) ||
                (zepointHeaderCount() > 0 && position == zepointHeaderCount())
        ) ? 1 : 2;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        VipProduct vipProduct = displayItems.get(position);

        if (holder instanceof SkuViewHolder) {
            SkuViewHolder h = (SkuViewHolder) holder;

            h.title.setText(vipProduct.title);
            h.description.setText(vipProduct.description);

            GlideHelper.getRequests(activity).clear(h.icon);
            if (StringUtils.isEmpty(vipProduct.imageUrl)) {
                h.icon.setImageResource(R.drawable.ic_lichvannien_noyear);
            } else if (vipProduct.imageUrl.startsWith("resource_")) {
                int resId = MyApplication.getInstance().getDrawableId(vipProduct.imageUrl.substring("resource_".length(), vipProduct.imageUrl.length()));
                if (resId != 0) {
                    h.icon.setImageResource(resId);
                } else {
                    // Fallback if resource is not found
                    h.icon.setImageResource(R.drawable.stub);
                }
            } else {
                GlideHelper.getRequests(activity).load(vipProduct.imageUrl)
                        .circleCrop()
                        .placeholder(R.drawable.stub)
                        .error(R.drawable.stub)
                        .into(h.icon);
            }

            // Zepoint prices drop the decimals (150.0 shows "150") and show the zepoint icon.
            // Purchase prices keep two decimals and a dollar sign (4.99 shows "4.99 $").
            // String.format uses the default locale, so the decimal separator can differ. Any
            // other type leaves the price and icon as the recycled holder had them.
            if ("vip_zepoint".equals(vipProduct.type)) {
                h.price.setText(String.format("%.0f", vipProduct.price));
                h.zepointIcon.setVisibility(View.VISIBLE);
            } else if ("vip_purchase".equals(vipProduct.type)) {

                h.zepointIcon.setVisibility(View.GONE);

                h.price.setText(String.format("%.2f $", vipProduct.price));
            }

            h.purchaseButton.setOnClickListener(view -> {
                if (clickListener != null) {

                    activity.recordUserInteraction();

                    clickListener.onVipClicked(vipProduct);
                }
            });

        } else { // Header
            HeaderViewHolder h = (HeaderViewHolder) holder;
            // Header rows use only the title, upper-cased in the default locale; the header built
            // in setItems always has a non-null title.
            h.title.setText(vipProduct.title.toUpperCase());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 2 inflates a product row; any other type, in practice the header type 1, inflates a
        // section header.
        if (viewType == 2) {
            LayoutInflater inflater = activity.getLayoutInflater();
            View v = inflater.inflate(com.valteno.app.lichvannien.R.layout.item_vip_sku, null);
            return new SkuViewHolder(v);
        } else {
            LayoutInflater inflater = activity.getLayoutInflater();
            View v = inflater.inflate(com.valteno.app.lichvannien.R.layout.item_section_header, null);
            return new HeaderViewHolder(v);
        }
    }

    /**
     * Rows taken by the zepoint section: its products plus one header, or 0 when there are none.
     */
    private int zepointHeaderCount() {
        return zepointItems.size() > 0 ? zepointItems.size() + 1 : 0;
    }

    public void setItems(@NonNull ArrayList<VipProduct> list) {
        // A null or empty list returns before anything is cleared, so the previously shown rows
        // stay.
        if (list == null || list.isEmpty()) {
            return;
        }

        displayItems.clear();

        zepointItems.clear();
        purchaseItems.clear();

        // Products whose type is neither "vip_zepoint" nor "vip_purchase" are dropped here.
        for (VipProduct vip: list) {
            if ("vip_zepoint".equals(vip.type)) {
                zepointItems.add(vip);
            } else if ("vip_purchase".equals(vip.type)) {
                purchaseItems.add(vip);
            }
        }

        // Zepoint section
        if (zepointItems != null && zepointItems.size() > 0) {
            // The header is itself a VipProduct of type "vip_zepoint" with price 0, and only its
            // position tells it apart from a real product.
            displayItems.add( // Header
                    new VipProduct(null, "Nâng cấp bằng Zepoint", null, null, "vip_zepoint", 0, "", "" , 0)
            );

            displayItems.addAll(zepointItems);
        }

        // A full refresh is used because both the row count and the header positions can change.
        notifyDataSetChanged();
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView title;

        public HeaderViewHolder(View v) {
            super(v);
            title = (TextView) v.findViewById(com.valteno.app.lichvannien.R.id.item_section_header_tv_title);
        }
    }

    public class SkuViewHolder extends RecyclerView.ViewHolder {
        ImageView icon, zepointIcon;
        TextView title, description, price;
        View purchaseButton;

        public SkuViewHolder(View v) {
            super(v);

            icon = (ImageView) v.findViewById(com.valteno.app.lichvannien.R.id.item_vip_sku_im_icon);
            zepointIcon = (ImageView) v.findViewById(com.valteno.app.lichvannien.R.id.item_vip_sku_im_zepoint);

            price = (TextView) v.findViewById(com.valteno.app.lichvannien.R.id.item_vip_sku_tv_price);
            title = v.findViewById(com.valteno.app.lichvannien.R.id.item_vip_sku_tv_title);
            description = v.findViewById(com.valteno.app.lichvannien.R.id.item_vip_sku_tv_description);

            purchaseButton = v.findViewById(com.valteno.app.lichvannien.R.id.item_vip_sku_bt_purchase);
        }
    }

    public interface VipClickListener {
        void onVipClicked(VipProduct vipProduct);
    }
}
