/*
 * Renders each note as a colored card showing its category icon, date, reminder summary, content,
 * place and an upload-state icon. Taps on the card, the delete button and the upload icon all go
 * to a single OnThumbClickListener. Card colors cycle through three palettes by position, shifted
 * by an offset picked when the adapter is created. The constructor turns off the header and footer
 * of the BaseListAdapter base.
 */
package com.valteno.app.lichvannien.note.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.StringUtils;

import com.valteno.app.lichvannien.R;
import com.valteno.app.lichvannien.data.CalendarCenter;
import com.valteno.app.lichvannien.data.NoteDatabase;
import com.valteno.app.lichvannien.note.model.NoteCategory;
import com.valteno.app.lichvannien.note.model.NoteItem;
import com.valteno.app.lichvannien.viewhelper.BaseListAdapter;

import java.util.ArrayList;

public class NoteTypedRecyclerAdapter extends BaseListAdapter<NoteItem> {

    private Context context;
    private OnThumbClickListener clickListener;

    public void setClickListener(OnThumbClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * A value from 0 to 2 taken from the clock, so each new adapter instance may start the palette
     * cycle on a different color.
     */
    private int colorOffset = (int) (System.currentTimeMillis() % 3);

    /**
     * Card fill colors. Index i pairs with BORDER_COLORS[i], and both arrays need at least three
     * entries because bind indexes them modulo 3.
     */
    private static final String[] BG_COLORS = {
            "#FFF7AF", "#FFE8E8", "#E8E8FF",
    };

    private static final String[] BORDER_COLORS = {
            "#FFD400", "#F32837", "#0070CF",
    };

    public NoteTypedRecyclerAdapter(@NonNull Context context, ArrayList<NoteItem> data) {
        super(data);
        this.context = context;
        headerEnabled = false;
        footerEnabled = false;
    }

    /**
     * Builds a top-to-bottom gradient with a 2-pixel border; passing the same color for top and
     * bottom gives a solid fill.
     */
    public GradientDrawable createBackground(int topColor, int bottomColor, int strokeColor) {
        GradientDrawable drawable1 = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{topColor, bottomColor});
        drawable1.setStroke(2, strokeColor);
        return drawable1;
    }

    public class NoteItemViewHolder extends RecyclerView.ViewHolder {

        final TextView titleView, dateView, contentView, placeView;
        final View headerView, deleteButton;
        final ImageView typeIcon;
        final ImageView uploadIcon;

        public NoteItemViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.item_note_tv_title);
            contentView = itemView.findViewById(R.id.item_note_tv_content);
            headerView = itemView.findViewById(R.id.item_note_header);
            typeIcon = itemView.findViewById(R.id.item_note_im_type);
            dateView = itemView.findViewById(R.id.item_note_tv_date);
            placeView = itemView.findViewById(R.id.item_note_tv_place);
            deleteButton = itemView.findViewById(R.id.item_note_im_delete);
            uploadIcon = itemView.findViewById(R.id.item_note_im_upload);
        }

        private void bind(NoteItem dataItem, int position) {
            // Example: with colorOffset 2, position 0 uses palette 2, position 1 uses palette 0
            // and position 2 uses palette 1.
            int offset = (position + colorOffset) % 3;
            int bgColor = Color.parseColor(BG_COLORS[offset]);
            int strokeColor = Color.parseColor(BORDER_COLORS[offset]);

            // The pending-upload icon shows while uploadedAt is older than updatedAt, as
            // needsUpload decides.
            if (dataItem.needsUpload()) {
                uploadIcon.setImageResource(R.drawable.ic_cloud_upload);
            } else {
                uploadIcon.setImageResource(R.drawable.ic_cloud_synced);
            }

            // The header gets the border color as a solid fill, and the card body gets the light
            // fill framed by that same border.
            headerView.setBackground(
                    createBackground(strokeColor, strokeColor, strokeColor));
            itemView.setBackground(
                    createBackground(bgColor, bgColor, strokeColor));

            NoteCategory[] categories = NoteDatabase.getInstance().getCategories();
            // A categoryId outside the array falls back to category 0, so an unknown id still
            // shows an icon; this relies on the category array being non-empty.
            int categoryIndex = dataItem.categoryId >= 0 && dataItem.categoryId < categories.length
                    ? dataItem.categoryId : 0;
            NoteCategory category = categories[categoryIndex];

            typeIcon.setImageResource(category.iconRes);

            // calendarType 1 shows the solar date, any other value the lunar date
            String dateStr = dataItem.calendarType == 1 ?
                    CalendarCenter.formatDate(dataItem.day, dataItem.month, dataItem.year)
                    : CalendarCenter.formatDate(dataItem.lunarDay, dataItem.lunarMonth, dataItem.lunarYear,
                    dataItem.lunarLeap == 1);
            // Lunar dates get the (AL) marker appended directly after the formatted date, with no
            // space.
            dateStr += dataItem.calendarType == 1 ? "" : "(AL)";
            dateView.setText(dateStr);

            String titleTxt = "";
            // repeatType 0 shows the no-reminder text alone. Values 1 to 5 put a label in front of
            // the formatted hour and minute, and any other value shows only the time.
            if (dataItem.repeatType == 0) {
                titleTxt += "Không hẹn giờ";
            } else {
                if (dataItem.repeatType == 1) {
                    titleTxt += "Hẹn giờ: ";
                } else if (dataItem.repeatType == 2) {
                    titleTxt += "Hàng ngày: ";
                } else if (dataItem.repeatType == 3) {
                    titleTxt += "Hàng tuần: ";
                } else if (dataItem.repeatType == 4) {
                    titleTxt += "Hàng tháng: ";
                } else if (dataItem.repeatType == 5) {
                    titleTxt += "Hàng năm: ";
                }
                titleTxt += CalendarCenter.formatTime(dataItem.hour, dataItem.minute);
            }
            titleView.setText(titleTxt);

            // Each labelled field is built as HTML, so the label prefix renders bold and black
            // while the value keeps the view's own style.
            contentView.setText(Html.fromHtml("<b><font color=\"#ff000000\">Nội dung: </font></b>" +
                    dataItem.content));
            // An empty location is replaced by a fixed unknown-place text, so the field is never
            // left blank.
            Spanned placeHtml = Html.fromHtml("<b><font color=\"#ff000000\">Địa điểm: </font></b>"
                    + (StringUtils.isEmpty(dataItem.location) ? "Không rõ" : dataItem.location));
            placeView.setText(placeHtml);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View inflateView = LayoutInflater.from(context).inflate(R.layout.item_note, null);
        return new NoteItemViewHolder(inflateView);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        NoteItemViewHolder viewHolder = (NoteItemViewHolder) holder;
        // The note is captured once here, so all three click handlers report the note bound at
        // this position.
        NoteItem dataItem = items.get(position);
        viewHolder.bind(dataItem, position);
        viewHolder.itemView.setOnClickListener(view -> {
            if (clickListener != null) {
                clickListener.onClicked(dataItem);
            }
        });
        viewHolder.deleteButton.setOnClickListener(view -> {
            if (clickListener != null) {
                clickListener.onDeleteClicked(dataItem);
            }
        });
        viewHolder.uploadIcon.setOnClickListener(view -> {
            if (clickListener != null) {
                clickListener.onUploadClicked(dataItem);
            }
        });
    }

    public interface OnThumbClickListener {
        void onClicked(@NonNull NoteItem dataItem);

        void onDeleteClicked(@NonNull NoteItem dataItem);

        void onUploadClicked(@NonNull NoteItem dataItem);
    }
}
