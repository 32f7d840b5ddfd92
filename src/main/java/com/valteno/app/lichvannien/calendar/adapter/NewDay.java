/*
 * Binds one calendar date to a full-day page view. The solar day number is drawn with one or two
 * digit images in blue or red, and the weekday name and event text are set. A quote chosen from
 * the Julian day is queried off the main thread, and a photo or wallpaper fills the background.
 * The constructor finds the views and immediately binds the shared calendar selection. bindDay can
 * rebind the same view later, and each rebind cancels the previous quote query.
 */
package com.valteno.app.lichvannien.calendar.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.AppUtils;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valteno.app.lichvannien.BaseActivity;
import com.valteno.app.lichvannien.GlideHelper;
import com.valteno.app.lichvannien.MyApplication;
import com.valteno.app.lichvannien.R;
import com.valteno.app.lichvannien.data.CalendarCenter;
import com.valteno.app.lichvannien.data.QuotaDatabase;
import com.valteno.app.lichvannien.data.calendar.BaseDate;
import com.valteno.app.lichvannien.data.calendar.CalendarDate;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class NewDay {
    public View view;
    private View layoutNum1, layoutNum2;
    private ImageView imNum12, imNum1, imNum2;
    /**
     * Entry i is the red drawable for digit i, used for any colour index other than 1.
     */
    public final int[] redDigitIds = {
            R.drawable.n_red0, R.drawable.n_red1, R.drawable.n_red2,
            R.drawable.n_red3, R.drawable.n_red4, R.drawable.n_red5,
            R.drawable.n_red6, R.drawable.n_red7, R.drawable.n_red8,
            R.drawable.n_red9
    };
    /**
     * Entry i is the blue drawable for digit i, used for colour index 1.
     */
    public final int[] blueDigitIds = {
            R.drawable.n_blue0, R.drawable.n_blue1, R.drawable.n_blue2,
            R.drawable.n_blue3, R.drawable.n_blue4, R.drawable.n_blue5,
            R.drawable.n_blue6, R.drawable.n_blue7, R.drawable.n_blue8,
            R.drawable.n_blue9
    };
    private TextView quoteText;
    private TextView quoteAuthorText;
    private TextView weekText = null;
    private TextView eventText = null;

    private BaseActivity activity;
    private ImageView bgImage;
    /**
     * The pending quote query, cancelled on the next bind.
     */
    private Disposable quoteDisposable;

    public NewDay(BaseActivity activity, View v, int themIndex) {
        this.activity = activity;
        view = v;

        layoutNum1 = view.findViewById(R.id.calendar_solar_layout_num_1);
        layoutNum2 = view.findViewById(R.id.calendar_solar_layout_num_2);

        imNum12 = view.findViewById(R.id.calendar_solar_im_num12);
        imNum1 = view.findViewById(R.id.calendar_solar_im_num1);
        imNum2 = view.findViewById(R.id.calendar_solar_im_num2);

        // Quotes
        quoteText = view.findViewById(R.id.calendar_solar_tv_quote);
        quoteAuthorText = view.findViewById(R.id.calendar_solar_tv_quote_author);

        // Day event
        eventText = view.findViewById(R.id.calendar_solar_tv_day_event);
        // Day of week
        weekText = view.findViewById(R.id.calendar_solar_tv_day_of_week);

        bgImage = view.findViewById(R.id.calendar_solar_im_bg);
        // Binds the current selection right away unless themIndex is negative.
        bindDayIndex(themIndex);
    }

    /**
     * Sets the image height to the bottom bar height, then loads the drawable through Glide
     * without disk caching. A null view does nothing, and any exception is printed and ignored.
     */
    public void loadNumberImage(ImageView imageView, int res) {
        if (imageView == null) return;
        try {
            ViewGroup.LayoutParams lp = imageView.getLayoutParams();
            lp.height = MyApplication.getBottomBarHeight();
            imageView.setLayoutParams(lp);

            GlideHelper.getRequests(activity)
                    .load(res)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as loadNumberImage but keeps the view's own height.
     */
    public void loadImage(ImageView imageView, int res) {
        if (imageView == null) return;
        try {
            GlideHelper.getRequests(activity)
                    .load(res)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void bindDayIndex(int themIndex) {
        // themIndex only gates the bind: any non-negative value binds CalendarCenter's selected
        // date, whatever the number.
        if (themIndex < 0) return;
        bindDay(CalendarCenter.getInstance().dateSelection);
    }

    /**
     * As bindDay uses it, the first argument is for single-digit days and the second for two-digit
     * days.
     */
    private void setNumberVisibility(int one, int two) {
        layoutNum1.setVisibility(one);
        layoutNum2.setVisibility(two);
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface NumberColor {
    }

    /**
     * Returns 2 for lunar month 1, days 1 to 3, and for weekday 6, and returns 1 otherwise.
     * getDigitImageIds maps 1 to blue and anything else to red.
     */
    public static int getColorIndex(CalendarDate cd) {
        if (cd.lunarMonth == 1) {
            if (cd.lunarDay == 1 || cd.lunarDay == 2 || cd.lunarDay == 3) {
                return 2;
            }
        }
        if (cd.weekday == 6) return 2;
        return 1;
    }

    /**
     * Splits num into tens and units and returns their drawables, with -1 for a zero tens digit.
     * For example, 7 gives {-1, digit 7} and 25 gives {digit 2, digit 5}. num must be 0 to 99 to
     * stay within the ten-entry arrays.
     */
    public int[] getDigitImageIds(int num, int index) {
        int[] nums = new int[2];
        int h = num / 10;
        // Units digit computed by subtraction, the same as num % 10 for non-negative num.
        int d = num - h * 10;
        if (1 == index) {
            if (h == 0) {
                nums[0] = -1;
            } else {
                nums[0] = this.blueDigitIds[h];
            }
            nums[1] = this.blueDigitIds[d];
        } else {
            if (h == 0) {
                nums[0] = -1;
            } else {
                nums[0] = this.redDigitIds[h];
            }
            nums[1] = this.redDigitIds[d];
        }
        return nums;
    }

    public void bindDay(CalendarDate dateModel) {
        // A null date leaves the view as it was.
        if (dateModel == null) return;
        int index = getColorIndex(dateModel);

        // Solar day number
        int[] ids = getDigitImageIds(dateModel.solarDay, index);
        // A -1 tens slot means a single digit, shown alone in imNum12. Two digits go to imNum1 and
        // imNum2.
        if (ids[0] < 0) {
            setNumberVisibility(View.VISIBLE, View.GONE);
            loadNumberImage(imNum12, ids[1]);
        } else {
            setNumberVisibility(View.GONE, View.VISIBLE);
            loadNumberImage(imNum1, ids[0]);
            loadNumberImage(imNum2, ids[1]);
        }

        // Day of week text
        if (dateModel.weekday == 6) {
            weekText.setTextColor(activity.getResources().getColor(R.color.red));
        } else if (dateModel.weekday == 5) {
            weekText.setTextColor(activity.getResources().getColor(R.color.sunday));
        } else {
            weekText.setTextColor(activity.getResources().getColor(R.color.z_violet));
        }

        // The weekday value indexes the names array directly, so it must be within the array's
        // bounds.
        weekText.setText(BaseDate.weekdayNames[dateModel.weekday]);

        // Quotes
        if (quoteText != null && quoteAuthorText != null) {
            // Gives an id from 1 to 1283 that advances by one each day. For example, Julian day
            // 2460000 leaves 489 after dividing by 1283, so the id is 490.
            final int quoteId = dateModel.julianDay % 1283 + 1;
            quoteText.setVisibility(View.VISIBLE);
            quoteAuthorText.setVisibility(View.VISIBLE);

            // Cancelling the previous query keeps a slow result for an earlier date from
            // overwriting this date's quote.
            if (quoteDisposable != null) quoteDisposable.dispose();
            // defer runs the database query at subscription, on the io scheduler. The result
            // arrives on the main thread as quote text and author. An error leaves whatever text
            // was already shown.
            Disposable disposable = Observable.defer(() -> Observable.just(QuotaDatabase.getInstance().queryQuota(quoteId)))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(values -> {
                        quoteText.setText(values[0]);
                        quoteAuthorText.setText(values[1]);
                    }, throwable -> {});
            // The subscription is kept here so a later bind can cancel it, and is also handed to the activity.
            quoteDisposable = disposable;
            activity.addDisposable(disposable);
        }

        if (eventText != null) {
            // Null or empty event text hides the event line.
            if (AppUtils.isEmptyOrNull(dateModel.eventText)) {
                eventText.setVisibility(View.GONE);
            } else {
                eventText.setVisibility(View.VISIBLE);
                eventText.setText(dateModel.eventText);
            }
        }

        // Background image
        if (dateModel.photoUri != null)
            GlideHelper.getRequests(activity)
                    .load(dateModel.photoUri)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(bgImage);
        else loadImage(bgImage, dateModel.wallpaperRes);
    }
}
