/*
 * Builds a full-screen, transparent dialog with a title and up to three buttons, and forwards taps
 * to a DialogListener. The rate button appears only when both rateKey and rateText are non-empty.
 * The middle button calls onFeedback only in that case and only when rateKey equals feedback;
 * otherwise it calls onShare. Ignore taps and cancellation both report onIgnore, and clicks do
 * nothing until setListener is called.
 */
package com.valteno.app.lichvannien.appreview;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.StringUtils;

import com.valteno.app.lichvannien.R;

public class ReviewDialog extends Dialog {

    public interface DialogListener {
        /**
         * Callback when the rate button is clicked
         */
        void onRate();

        /**
         * Callback when the feedback button is clicked
         */
        void onFeedback();

        /**
         * Callback when the ignore button is clicked
         */
        void onIgnore();

        /**
         * Called for middle-button taps outside the feedback case, which includes every dialog
         * built without a rate button.
         */
        void onShare();
    }

    private DialogListener listener;

    public ReviewDialog(@NonNull Context context,
                        @NonNull String title,
                        @NonNull String feedbackText,
                        @NonNull String ignoreText) {
        // Passing null rateKey and rateText leaves hasRating false, which means no rate button, no
        // cancelling, and a middle button that goes to onShare.
        this(context, title, null, null, feedbackText, ignoreText);
    }

    public ReviewDialog(@NonNull Context context,
                        @NonNull String title,
                        @Nullable String rateKey,
                        @Nullable String rateText,
                        @NonNull String feedbackText,
                        @NonNull String ignoreText) {
        super(context, R.style.Dialog_Transparent);

        final boolean hasRating = StringUtils.isNotEmpty(rateText)
                && StringUtils.isNotEmpty(rateKey);

        try {
            // Android requires window features to be requested before setContentView, so this runs
            // first. A failure is logged and the layout still loads.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window window = getWindow();
            if (window != null) {
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        setContentView(R.layout.dialog_appreview);

        // Without a rate button the back key cannot close the dialog, and touching outside it
        // never closes it.
        setCancelable(hasRating);
        setCanceledOnTouchOutside(false);
        // Cancellation reports onIgnore, the same as the ignore button.
        setOnCancelListener(
                dialogInterface -> {
                    if (listener != null) {
                        listener.onIgnore();
                    }
                });


        TextView titleTextView = (TextView) this.findViewById(R.id.dialog_appreview_tv_title);
        titleTextView.setText(title);

        TextView rateButton = (TextView) this.findViewById(R.id.dialog_appreview_bt_rate);
        if (hasRating) {
            // Show rate
            rateButton.setVisibility(View.VISIBLE);
            rateButton.setText(rateText);
            rateButton.setOnClickListener(v -> {
                if (listener != null) listener.onRate();
            });
        } else {
            rateButton.setVisibility(View.GONE);
        }

        // Phan hoi / chia se
        TextView feedbackButton =
                (TextView) this.findViewById(R.id.dialog_appreview_bt_feedback);
        feedbackButton.setText(feedbackText);
        feedbackButton.setOnClickListener(v -> {
            if (listener != null) {
                // The match is case-sensitive: a rateKey of feedback calls onFeedback, while
                // Feedback falls through to onShare.
                if (hasRating && "feedback".toLowerCase().equals(rateKey)) {
                    listener.onFeedback();
                } else {
                    listener.onShare();
                }
            }
        });

        TextView ignoreButton = (TextView) this.findViewById(R.id.dialog_appreview_bt_ignore);
        ignoreButton.setText(ignoreText);
        ignoreButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onIgnore();
            }
        });
    }

    /**
     * The field is read at click time, so a listener set after construction still receives taps.
     */
    public void setListener(DialogListener listener) {
        this.listener = listener;
    }


}
