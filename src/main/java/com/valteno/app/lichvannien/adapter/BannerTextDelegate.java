/*
 * Binds a DayInfo item into a banner row made of a title, an extra text capped at a set number of
 * lines, an optional chevron and an optional image. onCreateViewHolder inflates the row and looks
 * up its views once, and bindItem then fills them for each item; isForItem tells a grouped adapter
 * to send DayInfo items here. The image comes from a web URL loaded by Glide, from a drawable
 * name, or from a fallback drawable.
 */
package com.valteno.app.lichvannien.adapter;

import android.text.TextUtils;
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
import com.valteno.app.lichvannien.support.data.DayInfo;
import com.valteno.app.lichvannien.support.viewholder.ItemViewHolder;

public class BannerTextDelegate extends BaseItemAdapter<DayInfo, BannerTextDelegate.BannerTextViewHolder> {
	/**
	 * Tag passed to DebugLog when the image URL is logged.
	 */
	private static final String TAG = "b";

	/**
	 * Holds the row's view references, which are looked up once when the holder is created and
	 * reused on every bind.
	 */
	static final class BannerTextViewHolder extends ItemViewHolder<DayInfo> {
		private ImageView bannerImage;
		private TextView titleView;
        private TextView extraTitleView;
		private View imageContainer;
		private View chevronView;

		BannerTextViewHolder(@NonNull View itemView) {
			super(itemView);
			bannerImage = itemView.findViewById(R.id.item_banner_text_im_banner);
			imageContainer = itemView.findViewById(R.id.item_banner_text_layout_image);
			titleView = itemView.findViewById(R.id.item_banner_text_tv_title);
            extraTitleView = itemView.findViewById(R.id.item_banner_text_tv_extra_title);
			chevronView = itemView.findViewById(R.id.item_banner_text_im_chevron);
		}
	}

	public BannerTextDelegate(ItemViewHolder.OnClickListener<DayInfo> onClickListener) {
		super(onClickListener);
	}

	@Override
	protected BannerTextViewHolder onCreateViewHolder(ViewGroup parent) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_banner_text, parent, false);
		return new BannerTextViewHolder(view);
	}

	@Override
	protected void bindItem(BannerTextViewHolder viewHolder, DayInfo data, int position) {
		// isVisible selects a 60 by 60 dp image box, and otherwise the box is 120 dp wide and 80
		// dp high. Both branches set both sizes, so a recycled row never keeps the size used for
		// its previous item.
		if (data.isVisible()) {
			ViewGroup.LayoutParams layoutParams = viewHolder.imageContainer.getLayoutParams();
			layoutParams.width = MyApplication.dpToPx(60);
			layoutParams.height = MyApplication.dpToPx(60);
		} else {
			ViewGroup.LayoutParams layoutParams2 = viewHolder.imageContainer.getLayoutParams();
			layoutParams2.width = MyApplication.dpToPx(120);
			layoutParams2.height = MyApplication.dpToPx(80);
		}
		// getLevel is the maximum number of lines for the extra text, and any text beyond it ends
		// in an ellipsis.
		viewHolder.extraTitleView.setEllipsize(TextUtils.TruncateAt.END);
		viewHolder.extraTitleView.setMaxLines(data.getLevel());
		viewHolder.chevronView.setVisibility( data.isFeatured() ? View.VISIBLE : View.GONE);
		viewHolder.titleView.setText(data.getTitle());
		viewHolder.extraTitleView.setText( data.getText());

		// When isEnabled is false, the image box is hidden and none of the image loading below
		// runs.
		if (data.isEnabled()) {
			String content = data.getImageSource();
			String defaultIcon = data.getFallbackImageName();

			// getDrawableId returns 0 for a name it cannot resolve, and the stub drawable then
			// takes its place, so fallbackDrawable is never 0.
			int fallbackDrawable = MyApplication.getInstance().getDrawableId(defaultIcon);
			if (fallbackDrawable == 0) {
				fallbackDrawable = R.drawable.stub;
			}
			String str = content;
			// Cancels any Glide load still pending on this recycled ImageView, so a late download
			// cannot replace the image set below.
			GlideHelper.getRequests(viewHolder.itemView.getContext()).clear(viewHolder.bannerImage);
			viewHolder.imageContainer.setVisibility(View.VISIBLE);
			if (StringUtils.isEmpty(str)) {
				viewHolder.imageContainer.setVisibility(View.VISIBLE);
				viewHolder.bannerImage.setImageResource(fallbackDrawable);
			} else if (str.startsWith("http://") || str.startsWith("https://")) {
				DebugLog.logDebugErrorTagged(TAG, "imageUrl: " + str);
				// The fallback is shown while the download runs and again if it fails.
				// DiskCacheStrategy.RESOURCE keeps the decoded image on disk rather than the raw
				// download.
				GlideHelper.getRequests(viewHolder.itemView.getContext()).load(str).placeholder(fallbackDrawable).diskCacheStrategy(DiskCacheStrategy.RESOURCE).centerInside().error(fallbackDrawable).into(viewHolder.bannerImage);
			} else {
				// A source that is not a URL is read as a drawable name, with the fallback if it is
				// unknown.
				int resourceId = MyApplication.getInstance().getDrawableId(data.getImageSource());
				if (resourceId == 0) {
					resourceId = fallbackDrawable;
				}
				viewHolder.bannerImage.setImageResource(resourceId);
			}
		} else {
			viewHolder.imageContainer.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean isForItem(Object item) {
		return item instanceof DayInfo;
	}
}
