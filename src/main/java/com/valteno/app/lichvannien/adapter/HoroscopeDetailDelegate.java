/*
 * Binds a HoroscopeItemDetail into a detail row with an optional title, the content text, an
 * optional subtitle and an action button. The holder's bind fills in the text views. bindItem then
 * asks the optional HoroscopeDetailListener whether this item at this position gets the button,
 * and if so routes the button's click to onActionClick. When there is no listener, or the listener
 * says no, the button is hidden and its click handler is removed.
 */
package com.valteno.app.lichvannien.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valteno.app.lichvannien.R;
import com.valteno.app.lichvannien.support.data.HoroscopeItemDetail;
import com.valteno.app.lichvannien.support.viewholder.ItemViewHolder;

public class HoroscopeDetailDelegate extends BaseItemAdapter<HoroscopeItemDetail, HoroscopeDetailDelegate.HoroscopeDetailViewHolder> {
    /**
     * May be null, and then no row shows the action button.
     */
    private HoroscopeDetailListener listener;

    static final class HoroscopeDetailViewHolder extends ItemViewHolder<HoroscopeItemDetail> {
        TextView titleView;
        TextView textView;
        TextView rateView;
        View fbButton;

        public HoroscopeDetailViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.item_daily_horoscope_detail_tv_title);
            textView = itemView.findViewById(R.id.item_daily_horoscope_detail_tv_text);
            rateView = itemView.findViewById(R.id.item_daily_horoscope_detail_tv_rate);
            fbButton = itemView.findViewById(R.id.item_daily_horoscope_detail_im_fb);
        }

        private void bind(HoroscopeItemDetail data) {
            textView.setText(data.content);

            // A null subtitle hides the rate view and also blanks its text. Appending "" turns the
            // subtitle into a String whatever its declared type.
            if (null != data.subtitle) {
                rateView.setText(data.subtitle + "");
                rateView.setVisibility(View.VISIBLE);
            } else {
                rateView.setVisibility(View.GONE);
                rateView.setText("");
            }

            // Only null hides the title; an empty title still leaves a visible, empty view.
            if (data.title == null) {
                titleView.setVisibility(View.GONE);
            } else {
                titleView.setVisibility(View.VISIBLE);
            }
            titleView.setText(data.title);
        }
    }

    public HoroscopeDetailDelegate(ItemViewHolder.OnClickListener<HoroscopeItemDetail> onClickListener,
                                   HoroscopeDetailListener listener) {
        super(onClickListener);
        this.listener = listener;
    }

    @Override
    protected HoroscopeDetailViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_daily_horoscope_detail, parent, false);
        return new HoroscopeDetailViewHolder(view);
    }

    @Override
    protected void bindItem(HoroscopeDetailViewHolder viewHolder, HoroscopeItemDetail data, int position) {
        viewHolder.bind(data);

        // canShowAction is asked again on every bind, so whether the button appears can differ
        // from one item or position to another.
        if (listener != null && listener.canShowAction(data, position)) {
            // The lambda captures this bind's data and position, and a rebind replaces it with a
            // new one.
            viewHolder.fbButton.setOnClickListener(view -> {
                if (this.listener != null) {
                    this.listener.onActionClick(data, position);
                }
            });
            viewHolder.fbButton.setVisibility(View.VISIBLE);
        } else {
            // The click handler is cleared as well as the button hidden, so a recycled view cannot
            // call back with the item it held before.
            viewHolder.fbButton.setOnClickListener(null);
            viewHolder.fbButton.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isForItem(Object item) {
        return item instanceof HoroscopeItemDetail;
    }

    /**
     * canShowAction decides for each row whether the action button appears; onActionClick then
     * receives the same data and position when the button is tapped.
     */
    public interface HoroscopeDetailListener {
        boolean canShowAction(HoroscopeItemDetail data, int position);
        void onActionClick(HoroscopeItemDetail data, int position);
    }
}
