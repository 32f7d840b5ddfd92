package com.valteno.app.lichvannien.extend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valteno.app.lichvannien.R;
import com.valteno.app.lichvannien.data.remoteconfig.AppPreferences;
import com.valteno.app.lichvannien.extend.currency.CurrencyActivity;
import com.valteno.app.lichvannien.extend.dailyhoro.DailyHoroscopeActivity;
import com.valteno.app.lichvannien.extend.dailyzodiac.DailyZodiacActivity;
import com.valteno.app.lichvannien.extend.lottery.LotteryActivity;
import com.valteno.app.lichvannien.request.ApiManager;
import com.valteno.stub.server.SharedServer;
import com.valteno.utils.widget.roll.ZVnDateRollView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

/**
 * The extras fed by the server (its replacement on loopback, with its sample data): lottery,
 * currency, daily horoscope and daily zodiac.
 */
@RunWith(RobolectricTestRunner.class)
public class ExtrasServerTest {

    @Before
    public void pointAtTheServer() throws Exception {
        AppPreferences.getDefaultInstance().setApiBaseUrl(SharedServer.baseUrl());
        // Request objects built by earlier tests may hold another address.
        ApiManager.getInstance().clearRequests();
    }

    /**
     * Runs the main looper until the replies have come back and the condition holds.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /**
     * The text of the view with the given id in the list's row at the position, laid out.
     */
    private static String text(RecyclerView list, int position, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void theLotteryResultsOfADateReachTheCards() throws Exception {
        LotteryActivity activity = Robolectric.buildActivity(LotteryActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ZVnDateRollView roll = activity.findViewById(R.id.lottery_overview_zdateroll);
        roll.setDate(2024, 1, 1, 0);

        activity.findViewById(R.id.lottery_overview_check).performClick();
        await(() -> activity.cancelAsyncTasks() == 1);

        RecyclerView cards = activity.findViewById(R.id.lottery_detail_recyclerview);
        await(() -> cards.getAdapter().getItemCount() == 2);
        assertEquals("Xổ số miền Bắc 01/01/2024", text(cards, 0, R.id.item_lottery_detail_table_title_tv));
        assertEquals("Đặc biệt", text(cards, 0, R.id.item_lottery_detail_item_prize_name_1));
        assertEquals("48213", text(cards, 0, R.id.item_lottery_detail_item_prize_number_1));
        assertEquals("1-1-2024", ((TextView) activity.findViewById(R.id.lottery_day_for_check)).getText().toString());
    }

    @Test
    public void theCurrencyRatesAreListed() throws Exception {
        CurrencyActivity activity = Robolectric.buildActivity(CurrencyActivity.class).setup().get();
        RecyclerView rates = activity.findViewById(R.id.currency_recylerview);

        await(() -> rates.getAdapter().getItemCount() > 0);

        assertEquals("USD", text(rates, 0, R.id.item_currency_vietcombank_1));
        assertEquals("25,480.00", text(rates, 0, R.id.item_currency_vietcombank_5));
        assertEquals(View.GONE, activity.findViewById(R.id.base_send_progress_wheel_layout).getVisibility());
    }

    @Test
    public void aHoroscopeSignOpensItsDetail() throws Exception {
        DailyHoroscopeActivity activity = Robolectric.buildActivity(DailyHoroscopeActivity.class).setup().get();
        RecyclerView signs = activity.findViewById(R.id.support_page_swiperefresh_recyclerview);
        await(() -> signs.getAdapter().getItemCount() >= 12);
        String sign = text(signs, 0, R.id.item_daily_horoscope_overview_tv_title);

        signs.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView detail = activity.findViewById(R.id.support_page_recyclerview);
        assertEquals(sign, text(detail, 0, R.id.item_daily_horoscope_detail_tv_title));
        assertTrue(detail.getAdapter().getItemCount() > 1);
    }

    @Test
    public void aZodiacAnimalOpensItsDetail() throws Exception {
        DailyZodiacActivity activity = Robolectric.buildActivity(DailyZodiacActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.daily_zodiac_recyclerview);
        await(() -> list.getAdapter().getItemCount() > 0);
        String animal = text(list, 0, R.id.item_daily_zodiac_tv_title);

        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        assertEquals(animal, ((TextView) activity.findViewById(R.id.daily_zodiac_tv_title)).getText().toString());
        assertTrue(list.getAdapter().getItemCount() > 1);
        assertEquals(animal, text(list, 0, R.id.item_daily_zodiac_tv_title));
        String firstBlock = text(list, 1, R.id.item_daily_zodiac_tv_title);
        assertTrue(firstBlock, !firstBlock.isEmpty());

        // Back on the reading returns to the list of animals.
        activity.handleBackKey(KeyEvent.KEYCODE_BACK, null);
        assertEquals("Tử vi 12 con giáp", ((TextView) activity.findViewById(R.id.daily_zodiac_tv_title)).getText().toString());
        assertEquals(animal, text(list, 0, R.id.item_daily_zodiac_tv_title));
        assertTrue(!activity.isFinishing());
    }
}
