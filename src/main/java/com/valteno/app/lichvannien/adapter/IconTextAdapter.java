/*
 * Binds notification settings rows that show a title, an optional chevron and separator, and an
 * icon. The icon comes from one of three sources: an http or https URL loaded through Glide, a
 * drawable named by the image source, or, when the source is empty, a fallback drawable derived
 * from the item's topic ref. The fallback is resolved on every bind. It is also Glide's
 * placeholder and error image, so a URL that is still loading or has failed shows the fallback.
 * The holder caches its views once so that binds only set values.
 */
package com.valteno.app.lichvannien.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.util.DebugLog;
import app.util.StringUtils;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valteno.app.lichvannien.GlideHelper;
import com.valteno.app.lichvannien.MyApplication;
import com.valteno.app.lichvannien.R;
import com.valteno.app.lichvannien.support.data.NotificationSettings;
import com.valteno.app.lichvannien.support.viewholder.ItemViewHolder;

public class IconTextAdapter extends BaseItemAdapter<NotificationSettings, IconTextAdapter.IconTextViewHolder> {
    private static final String TAG = "h";
    public IconTextAdapter(ItemViewHolder.OnClickListener<NotificationSettings> clickListener) {
        super(clickListener);
    }

    @Override
    protected IconTextViewHolder onCreateViewHolder(ViewGroup parent) {
        View rootView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_icon_text, parent, false);
        return new IconTextViewHolder(rootView);
    }

    @Override
    protected void bindItem(IconTextViewHolder holder, NotificationSettings item, int position) {
        // The separator follows the expanded flag and the chevron follows the required flag. Each
        // is set on every bind, so a recycled row keeps nothing from its previous item.
        holder.separator.setVisibility(item.isExpanded() ? View.VISIBLE : View.GONE);
        holder.chevron.setVisibility(item.isRequired()? View.VISIBLE : View.GONE);
        holder.title.setText(item.getTitle());

        String imageUrl = item.getImageSource();

        // The topic ref with "zg_" replaced by "kp_" names the fallback drawable. For example,
        // "zg_abc" tries "kp_abc_def", then "kp_abc_overview", then stub.
        String drawableName = item.getTopicRef().replaceAll("zg_", "kp_");

        // A result of 0 is treated as no drawable with that name, so the next name in the chain is
        // tried and the stub is the last resort.
        int defaultResId = MyApplication.getInstance().getDrawableId(drawableName + "_def");
        if (defaultResId == 0) {
            defaultResId = MyApplication.getInstance().getDrawableId(drawableName + "_overview");
            if (defaultResId == 0) {
                defaultResId = R.drawable.stub;
            }
        }

        // With no source, the image area is shown only for active items, and then it shows the
        // fallback.
        GlideHelper.getRequests(holder.itemView.getContext()).clear(holder.icon);
        holder.imageLayout.setVisibility(View.VISIBLE);
        if (StringUtils.isEmpty(imageUrl)) {
            // An empty source on an inactive item hides the image area. Its GONE state is undone
            // by the VISIBLE set above on the next bind.
            if (item.isActive()) {
                holder.imageLayout.setVisibility(View.VISIBLE);
                holder.icon.setImageResource(defaultResId);
            } else {
                holder.imageLayout.setVisibility(View.GONE);
            }
        } else if (imageUrl.startsWith("http://") || imageUrl.startsWith("https://")) {
            DebugLog.logDebugErrorTagged(TAG, "imageUrl: " + imageUrl);
            // RESOURCE caching stores the decoded, transformed image on disk. The fallback
            // drawable stands in both while the image loads and when it fails.
            GlideHelper.getRequests(holder.itemView.getContext())
                    .load(imageUrl)
                    .placeholder(defaultResId)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .centerInside()
                    .error(defaultResId)
                    .into(holder.icon);
        } else {
            // Any other source is treated as a drawable name. An unknown name shows the fallback.
            int resId = MyApplication.getInstance().getDrawableId(item.getImageSource());
            if (resId == 0) {
                resId = defaultResId;
            }
            holder.icon.setImageResource(resId);
        }
    }

    @Override
    public boolean isForItem(Object item) {
        return item instanceof NotificationSettings;
    }

    /**
     * Looks up the row's views once at creation, so binds only set values and don't search the
     * layout again.
     */
    static final class IconTextViewHolder extends ItemViewHolder<NotificationSettings> {
        private ImageView icon;
        private View imageLayout;
        private TextView title;
        private View chevron;
        private View separator;

        IconTextViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.item_icon_text_im_icon);
            imageLayout = itemView.findViewById(R.id.item_icon_text_layout_image);
            title = itemView.findViewById(R.id.item_icon_text_tv_text);
            chevron = itemView.findViewById(R.id.item_icon_text_im_chevron);
            separator = itemView.findViewById(R.id.item_icon_text_separator);
        }
    }
}
