package com.valteno.app.lichvannien.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import app.util.DebugLog;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valteno.app.lichvannien.GlideHelper;
import com.valteno.app.lichvannien.MyApplication;
import com.valteno.app.lichvannien.R;
import com.valteno.app.lichvannien.support.data.ImageItem;
import com.valteno.app.lichvannien.support.viewholder.ItemViewHolder;

/**
 * Display an image
 */
public class SingleImageAdapter extends BaseItemAdapter<ImageItem, SingleImageAdapter.SingleImageViewHolder> {
    private static final String TAG = "o";

    @Override
    protected SingleImageViewHolder onCreateViewHolder(ViewGroup parent) {
        View rootView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_single_image, parent, false);
        return new SingleImageViewHolder(rootView);
    }

    @Override
    protected void bindItem(SingleImageViewHolder holder, ImageItem item, int position) {
        holder.image.setScaleType(item.getScaleType());
        // Visibility is restored first, since an unknown drawable name may have hidden this
        // recycled view on an earlier bind. Then any pending Glide load for the view is cleared,
        // so an older URL cannot land here.
        holder.image.setVisibility(View.VISIBLE);
        GlideHelper.getRequests(holder.itemView.getContext()).clear(holder.image);

        ViewGroup.LayoutParams layoutParams = holder.image.getLayoutParams();
        layoutParams.width = MyApplication.getScreenWidth();
        // Height is width divided by 1.5; for example, a 1080-pixel-wide screen gives an image 720
        // pixels tall.
        layoutParams.height = (int) (layoutParams.width / 1.5f);

        String imageUrl = item.getSource();

        if (imageUrl.startsWith("http://") || imageUrl.startsWith("https://")) {
            DebugLog.logDebugErrorTagged(TAG, "imageUrl: " + imageUrl);

            // A fallback name with no matching drawable gives 0, and the stub is used instead.
            int imageId = MyApplication.getInstance().getDrawableId(item.getFallbackName());
            if (imageId == 0) {
                imageId = R.drawable.stub;
            }
            // NONE skips Glide's disk cache, so the URL is fetched again whenever the image is not
            // already in memory.
            GlideHelper.getRequests(holder.itemView.getContext())
                    .load(imageUrl)
                    .placeholder(imageId)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .centerInside()
                    .error(imageId)
                    .into(holder.image);
        } else {
            int resId = MyApplication.getInstance().getDrawableId(item.getSource());
            if (resId == 0) {
                holder.image.setVisibility(View.GONE);
            } else {
                holder.image.setImageResource(resId);
            }
        }
    }

    @Override
    public boolean isForItem(Object item) {
        return item instanceof ImageItem;
    }

    static class SingleImageViewHolder extends ItemViewHolder<ImageItem> {
        private ImageView image;

        SingleImageViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.item_single_image_im);
        }
    }
}
