/*
 * Shows a star-rating prompt that, for fewer than five stars, turns into a feedback form before
 * reporting to a RatingListener. The star taps, the positive button and updateStars share two
 * fields. The rating field holds the chosen star index and drives both the star drawing and the
 * submit logic. The stage field records whether the feedback form has been shown. Negative and
 * submit actions go to the listener, and the dialog dismisses itself only when no listener was
 * given.
 */
package com.valteno.app.lichvannien.dialog.review;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valteno.app.lichvannien.R;

public class RatingDialog extends Dialog {

    public interface RatingListener {
        void onNegative();
        /**
         * star is 1–5, the stored index plus one; the dialog always passes the feedback box's
         * content, which is an empty string when nothing was typed.
         */
        void onSubmit(int star, @Nullable String reasonText);
    }

    /**
     * Zero-based index of the chosen star, 0–4, or -1 until the first tap; the count reported to
     * the listener is rating + 1.
     */
    private int rating = -1; // None
    private RatingListener listener;
    /**
     * Moves once from "rating" to "feedback" and never back; only the positive button changes it.
     */
    private String stage = "rating"; // rating or feedback

    private View verticalLine, horizontalLine, feedbackLayout, ratingLayout;
    private TextView contentText, negativeButton, positiveButton;
    private EditText feedbackEditText;
    private ImageView[] starViews = new ImageView[5];

    public RatingDialog(@NonNull Context context, RatingListener listener) {
        super(context, R.style.Dialog_Transparent);
        try
        {
            // Window features must be requested before setContentView, so this runs first; any
            // failure is printed and construction continues with the default window.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window window = getWindow();
            if (window != null) {
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // Layout
        setContentView(R.layout.layout_dialog_review);
        // Back press and outside touches do not close the dialog, so it leaves only through the
        // button handlers or the listener.
        setCancelable(false);

        // Listener
        this.listener = listener;

        // AppIcon
        ImageView appIcon = findViewById(R.id.dialog_review_im_appicon);
        appIcon.setBackgroundResource(R.mipmap.ic_launcher);

        // Layouts
        this.feedbackLayout = findViewById(R.id.dialog_review_layout_feedback);
        this.ratingLayout = findViewById(R.id.dialog_review_layout_rating);

        // Lines
        this.verticalLine = findViewById(R.id.dialog_review_line_vertical);
        this.horizontalLine = findViewById(R.id.dialog_review_line_horizontal);

        // Others
        this.feedbackEditText = findViewById(R.id.dialog_review_et_feedback);
        this.contentText = findViewById(R.id.dialog_review_tv_call_review_content);
        contentText.setText("LỊCH VẠN NIÊN - LỊCH VIỆT\nHãy đánh giá trải nghiệm của bạn!");

        // Buttons
        this.negativeButton = findViewById(R.id.dialog_review_tv_bt_negative);
        this.positiveButton = findViewById(R.id.dialog_review_tv_bt_positive);

        // Rating stars
        int[] ids = new int[] {
                R.id.dialog_review_im_star_1,
                R.id.dialog_review_im_star_2,
                R.id.dialog_review_im_star_3,
                R.id.dialog_review_im_star_4,
                R.id.dialog_review_im_star_5,
        };
        for (int i = 0; i < ids.length; ++i) {
            final ImageView star = findViewById(ids[i]);
            starViews[i] = star;
            // The tag holds the star's zero-based position, read back on click as the new rating.
            star.setTag(i);
            star.setOnClickListener(v -> {
                // Only the first selection recolors the divider lines and positive button to show
                // it is now usable; later taps skip this.
                if (this.rating < 0)
                {
                    final int color = getContext().getResources().getColor(R.color.red_500);
                    this.horizontalLine.setBackgroundColor(color);
                    this.verticalLine.setBackgroundColor(color);
                    this.positiveButton.setTextColor(color);
                }
                this.rating = (int)v.getTag();
                updateStars();
            });
        }
        positiveButton.setOnClickListener(v -> {
            if (this.rating < 0) return;
            // Below five stars the first press swaps in the feedback form instead of submitting.
            // For example, tapping the third star sets rating 2, so 2 + 1 = 3 < 5 shows the form,
            // and the next press calls onSubmit(3, text). Five stars submit at once.
            if (this.rating + 1 < 5 && stage.equals("rating")) {
                stage = "feedback";
                this.feedbackLayout.setVisibility(View.VISIBLE);
                this.ratingLayout.setVisibility(View.GONE);
                this.feedbackEditText.requestFocus();
                return;
            }
            // With a listener set, the dialog does not dismiss itself here; closing is left to the
            // listener.
            if (listener != null) listener.onSubmit(this.rating + 1, this.feedbackEditText.getText().toString());
            else dismiss();
        });

        negativeButton.setOnClickListener(v -> {
            if (listener != null) listener.onNegative();
            else dismiss();
        });

        // Initial pass with rating -1 draws all five stars empty.
        updateStars();

    }

    private void updateStars()
    {
        int i = 0;
        // Fills positions 0 through rating, and the second loop continues from where i stopped.
        // For rating 2, stars 0–2 are selected and 3–4 empty; for -1 the first loop does nothing
        // and every star is empty.
        for (i = 0; i <= rating && i < starViews.length; ++i)
        {
            starViews[i].setBackgroundResource(R.drawable.rating_star_selected);
        }
        for (; i < starViews.length; ++i)
        {
            starViews[i].setBackgroundResource(R.drawable.rating_star_empty);
        }
    }
}
