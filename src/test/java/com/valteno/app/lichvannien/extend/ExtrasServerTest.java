/*
 * Checks four server-fed extras screens against SharedServer, which each test first points the app
 * at. Each screen is built, its request is awaited until the adapter or page shows the answer, and
 * rows are read through the row helper. The banner test also changes a remote config default and
 * the ad counters, then restores them in a finally block so later tests see the usual state.
 */
package com.valteno.app.lichvannien.extend;

import static com.valteno.app.lichvannien.Screens.await;
import static com.valteno.app.lichvannien.Screens.row;
import static com.valteno.app.lichvannien.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.valteno.app.lichvannien.R;
import com.valteno.app.lichvannien.appreview.ReviewPromptTest;
import com.valteno.app.lichvannien.data.remoteconfig.RemoteConfigRepository;
import com.valteno.app.lichvannien.extend.currency.CurrencyActivity;
import com.valteno.app.lichvannien.extend.dailyhoro.DailyHoroscopeActivity;
import com.valteno.app.lichvannien.extend.dailyzodiac.DailyZodiacActivity;
import com.valteno.app.lichvannien.extend.lottery.LotteryActivity;
import com.valteno.stub.server.SharedServer;
import com.valteno.utils.ads.AdManager;
import com.valteno.utils.widget.roll.ZVnDateRollView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The extras fed by the server (its replacement on loopback, with its sample data): lottery,
 * currency, daily horoscope and daily zodiac.
 */
@RunWith(RobolectricTestRunner.class)
public class ExtrasServerTest {

    @Before
    public void pointAtTheServer() {
        // Runs before every test, so each screen's first request reaches the shared server.
        SharedServer.pointTheAppAtIt();
    }

    @Test
    public void theLotteryResultsOfADateReachTheCards() throws Exception {
        LotteryActivity activity = Robolectric.buildActivity(LotteryActivity.class).setup().get();
        idleMainLooper();
        ZVnDateRollView roll = activity.findViewById(R.id.lottery_overview_zdateroll);
        // The date to check is set on the roll before the check button is pressed.
        roll.setDate(2024, 1, 1, 0);

        activity.findViewById(R.id.lottery_overview_check).performClick();
        // Page 1 is the results page; the await also covers the request's round trip.
        await("the results page is shown", () -> activity.getCurrentPage() == 1);

        RecyclerView cards = activity.findViewById(R.id.lottery_detail_recyclerview);
        // The results fill in after the page switch, so the card count is awaited separately.
        await("two cards", () -> cards.getAdapter().getItemCount() == 2);
        assertEquals("Xổ số miền Bắc 01/01/2024", text(row(cards, 0), R.id.item_lottery_detail_table_title_tv));
        assertEquals("Đặc biệt", text(row(cards, 0), R.id.item_lottery_detail_item_prize_name_1));
        assertEquals("48213", text(row(cards, 0), R.id.item_lottery_detail_item_prize_number_1));
        assertEquals("1-1-2024", text(activity, R.id.lottery_day_for_check));
    }

    @Test
    public void theCurrencyRatesAreListed() throws Exception {
        CurrencyActivity activity = Robolectric.buildActivity(CurrencyActivity.class).setup().get();
        RecyclerView rates = activity.findViewById(R.id.currency_recylerview);

        await("rates listed", () -> rates.getAdapter().getItemCount() > 0);

        assertEquals("USD", text(row(rates, 0), R.id.item_currency_vietcombank_1));
        assertEquals("25,480.00", text(row(rates, 0), R.id.item_currency_vietcombank_5));
        // The progress overlay is gone once the rates are in, showing that loading ended.
        assertEquals(View.GONE, activity.findViewById(R.id.base_send_progress_wheel_layout).getVisibility());
    }

    @Test
    public void aHoroscopeSignOpensItsDetail() throws Exception {
        DailyHoroscopeActivity activity = Robolectric.buildActivity(DailyHoroscopeActivity.class).setup().get();
        RecyclerView signs = activity.findViewById(R.id.support_page_swiperefresh_recyclerview);
        // Awaited as at least 12, so extra rows do not fail the wait.
        await("twelve signs listed", () -> signs.getAdapter().getItemCount() >= 12);
        String sign = text(row(signs, 0), R.id.item_daily_horoscope_overview_tv_title);

        // The click goes through the first row's view holder; idling lets the detail list fill.
        signs.findViewHolderForAdapterPosition(0).itemView.performClick();
        idleMainLooper();

        RecyclerView detail = activity.findViewById(R.id.support_page_recyclerview);
        // The detail's first row repeats the sign's title, and the rows after it hold its reading.
        assertEquals(sign, text(row(detail, 0), R.id.item_daily_horoscope_detail_tv_title));
        assertTrue(detail.getAdapter().getItemCount() > 1);
    }

    @Test
    public void theBannerComesOnceTheSubscribeOfferIsGone() throws Exception {
        Map<String, Object> remote = new HashMap<>();
        // The default is set, then fetchConfig and an idle pass let RemoteConfigRepository take it
        // up.
        remote.put("notify_daily_zodiac", 1);
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(remote);
        RemoteConfigRepository.getInstance().fetchConfig(null);
        idleMainLooper();
        // Ads are off for a user's first sessions; this user is past them.
        for (int session = 0; session < 5; session++) {
            AdManager.getInstance().incrementActiveCounter();
            if (!AdManager.getInstance().isAdsDisabled()) {
                break;
            }
        }
        try {
            DailyZodiacActivity activity = Robolectric.buildActivity(DailyZodiacActivity.class).setup().get();
            ViewGroup banner = activity.findViewById(R.id.banner_ads_frame);
            idleMainLooper();
            // No banner appears before the offer times out.
            assertEquals(0, banner.getChildCount());

            // The offer to subscribe times out after ten seconds.
            ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS);
            await("a banner shown", () -> banner.getChildCount() > 0);
        } finally {
            // Restored in finally, so a failed assertion does not leave ads on or the changed
            // default in place for later tests.
            ReviewPromptTest.restoreRemoteDefaults();
            AdManager.getInstance().disableAds();
        }
    }

    @Test
    public void aZodiacAnimalOpensItsDetail() throws Exception {
        DailyZodiacActivity activity = Robolectric.buildActivity(DailyZodiacActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.daily_zodiac_recyclerview);
        await("animals listed", () -> list.getAdapter().getItemCount() > 0);
        String animal = text(row(list, 0), R.id.item_daily_zodiac_tv_title);

        // The click swaps the list's content in place rather than opening a new screen.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        assertEquals(animal, text(activity, R.id.daily_zodiac_tv_title));
        assertTrue(list.getAdapter().getItemCount() > 1);
        // The reading's first row repeats the animal's name, and the rows after it hold the text.
        assertEquals(animal, text(row(list, 0), R.id.item_daily_zodiac_tv_title));
        String firstBlock = text(row(list, 1), R.id.item_daily_zodiac_tv_title);
        assertTrue(firstBlock, !firstBlock.isEmpty());

        // Back on the reading returns to the list of animals.
        activity.handleBackKey(KeyEvent.KEYCODE_BACK, null);
        assertEquals("Tử vi 12 con giáp", text(activity, R.id.daily_zodiac_tv_title));
        assertEquals(animal, text(row(list, 0), R.id.item_daily_zodiac_tv_title));
        // The screen consumed the back key, so the activity is not finishing.
        assertTrue(!activity.isFinishing());
    }
}
