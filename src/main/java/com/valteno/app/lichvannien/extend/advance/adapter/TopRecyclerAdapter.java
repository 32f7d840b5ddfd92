/*
 * Shows Banner entries as fixed-width cards, each with a title and an image taken from the
 * banner's imageUrl, fallbackUrl or imageResId. Card width and image height are fixed once in the
 * constructor from screen metrics. Every bind applies those sizes along with the card's radius and
 * elevation. createDecoration supplies the matching item spacing, and taps go through
 * recordUserInteraction on AdvanceActivity before reaching the OnItemClickListener.
 */
package com.valteno.app.lichvannien.extend.advance.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppLauncher;
import app.util.StringUtils;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valteno.app.lichvannien.GlideHelper;
import com.valteno.app.lichvannien.MyApplication;
import com.valteno.app.lichvannien.R;
import com.valteno.app.lichvannien.extend.advance.AdvanceActivity;
import com.valteno.app.lichvannien.extend.advance.banner.Banner;

import java.util.ArrayList;

/**
 * Adapter for Advance activity's top banner recycler view
 */
public class TopRecyclerAdapter extends RecyclerView.Adapter<TopRecyclerAdapter.BannerViewHolder> {

    private final ArrayList<Banner> banners;
    private final AdvanceActivity activity;

    /**
     * Pixel sizes computed once: cardWidth sets both the item root width and the image width,
     * cardHeight the image height, and cornerRadius (6 dp) the card corners.
     */
    private final int cardHeight, cardWidth, cornerRadius;

    public TopRecyclerAdapter(AdvanceActivity activity, ArrayList<Banner> banners) {
        this.banners = banners;
        this.activity = activity;

        cardWidth = computeCardWidth();
        cardHeight = computeCardHeight(cardWidth);

        cornerRadius = AppLauncher.toPx(this.activity, 6);
    }

    /**
     * Four twenty-fifths of the screen height, clamped between 110 dp and 120 dp. If dpToPx gives
     * 330 and 360 for those, a 2400 px tall screen yields min(384, 360) = 360, and a 1920 px one
     * yields max(330, 307.2) = 330.
     */
    private static int computeCardWidth() {
        int screenHeight = MyApplication.getScreenHeight();
        return (int) Math.max(MyApplication.dpToPx(110), Math.min((screenHeight / 25.0f) * 4, MyApplication.dpToPx(120)));
    }

    /**
     * Keeps an 855:500 width-to-height ratio. Width 360 gives 180000 / 855 = 210.5, which
     * truncates to 210; the multiplication is done in int before the float division.
     */
    private static int computeCardHeight(int width) {
        return (int) ((width * 500) / (float) 855);
    }

    /**
     * Every item gets spacing on top, bottom and right, and only the first also gets it on the
     * left. The gap between neighbours is therefore one spacing rather than two, and both ends get
     * one spacing as well.
     */
    public class SpacingDecoration extends RecyclerView.ItemDecoration {

        private int spacing;

        private SpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            parent.getAdapter();

            int itemPosition = parent.getChildAdapterPosition(view);

            outRect.top = spacing;
            outRect.bottom = spacing;

            // getChildAdapterPosition returns RecyclerView.NO_POSITION (-1) for a view with no
            // adapter position, which also passes this test and gets left spacing.
            if (itemPosition < 1) {
                outRect.left = spacing;
            }

            outRect.right = spacing;
        }
    }

    private OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return banners == null ? 0 : banners.size();
    }

    @Override
    public void onBindViewHolder(BannerViewHolder holder, int position) {
        final Banner banner = banners.get(position);

        // card radius
        if (holder.card != null) {
            // Card styling is reapplied on each bind: no compat padding and zero elevation, so the
            // card reserves no extra room for a shadow, plus the corner radius from the
            // constructor.
            holder.card.setUseCompatPadding(false);
            holder.card.setCardElevation(0);
            holder.card.setRadius(cornerRadius);
        }

        holder.title.setText(banner.title);

        // banner size
        holder.root.getLayoutParams().width = cardWidth;

        // Image
        if (StringUtils.isEmpty(banner.imageUrl) &&
                StringUtils.isEmpty(banner.fallbackUrl) &&
                banner.imageResId == 0) {
            // If imageUrl, fallbackUrl, and imageResId are empty, set image visibility to GONE
            holder.image.setVisibility(View.GONE);
        } else {
            // Made visible again explicitly, since a recycled holder may have been hidden while
            // showing an earlier banner without any image.
            holder.image.setVisibility(View.VISIBLE);
            // Configure image size
            ViewGroup.LayoutParams imageParams = holder.image.getLayoutParams();
            imageParams.height = cardHeight;
            imageParams.width = cardWidth;

            // Clear previous Glide requests
            GlideHelper.getRequests(activity).clear(holder.image);

            // Determine which URL to use (prefer imageUrl if available, otherwise use fallbackUrl)
            String imageToLoad = !StringUtils.isEmpty(banner.imageUrl) ? banner.imageUrl : banner.fallbackUrl;

            // A "resource_" value names a bundled drawable that is decoded and cut to a circle.
            // Other strings go to Glide, center-cropped when they came from imageUrl and
            // fit-centered when from fallbackUrl, with the decoded, transformed image cached on
            // disk rather than the source data.
            if (!StringUtils.isEmpty(imageToLoad)) {
                // Check if it's a resource-based image
                if (imageToLoad.startsWith("resource_")) {
                    int resId = MyApplication.getInstance().getDrawableId(imageToLoad.substring("resource_".length()));
                    if (resId != 0) {
                        // Load resource as circular bitmap
                        Bitmap bmp = BitmapFactory.decodeResource(activity.getResources(), resId);
                        Bitmap circularBmp = MyApplication.toCircleBitmap(bmp);
                        holder.image.setImageBitmap(circularBmp);
                        bmp.recycle(); // Clean up original bitmap
                    } else {
                        // Fallback if resource is not found
                        holder.image.setImageResource(R.drawable.stub);
                    }
                } else {
                    // Load image based on priority
                    if (!StringUtils.isEmpty(banner.imageUrl)) {
                        // Primary image (imageUrl)
                        GlideHelper.getRequests(activity).load(imageToLoad)
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .centerCrop()
                                .placeholder(R.drawable.stub)
                                .error(R.drawable.stub)
                                .into(holder.image);
                    } else {
                        // Fallback image (fallbackUrl)
                        GlideHelper.getRequests(activity).load(imageToLoad)
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .fitCenter()
                                .placeholder(R.drawable.stub)
                                .error(R.drawable.stub)
                                .into(holder.image);
                    }
                }
            } else if (banner.imageResId != 0) {
                // Use local resource if both imageUrl and fallbackUrl are empty
                holder.image.setImageResource(banner.imageResId);
            } else {
                // If all parameters are empty, set visibility to GONE
                holder.image.setVisibility(View.GONE);
            }
        }

        // event handling
        holder.itemView.setOnClickListener(v -> {
            // The listener is checked at tap time; recordUserInteraction runs only when one is
            // set.
            if (itemClickListener != null) {

                activity.recordUserInteraction();

                itemClickListener.onClicked(banner);
            }
        });
    }

    @Override
    public BannerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = activity.getLayoutInflater();
        View v = inflater.inflate(R.layout.item_advance_top, null);
        return new BannerViewHolder(v);
    }

    public class BannerViewHolder extends RecyclerView.ViewHolder {
        View root;
        CardView card;
        ImageView image; // image is inside card view
        TextView title;

        public BannerViewHolder(View v) {
            super(v);

            root = v.findViewById(R.id.item_advance_top_root);
            card = (CardView) v.findViewById(R.id.item_advance_top_card_view);
            image = (ImageView) v.findViewById(R.id.item_advance_top_im_banner);
            title = (TextView) v.findViewById(R.id.item_advance_top_tv_title);
        }
    }

    /**
     * SpacingDecoration's constructor is private, so this is how callers get one; the spacing is 8
     * dp converted to pixels with AppLauncher.toPx.
     */
    public SpacingDecoration createDecoration() {
        return new SpacingDecoration(
                AppLauncher.toPx(activity, 8)
        );
    }

    public interface OnItemClickListener {
        void onClicked(Banner banner);
    }
}
