package com.valteno.utils.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.valteno.app.lichvannien.R;
import com.valteno.app.lichvannien.extend.dailyhoro.DailyHoroscopeActivity;
import com.valteno.app.lichvannien.scheme.DeepLinkRouter;
import com.valteno.app.lichvannien.scheme.FeatureHost;
import com.valteno.app.lichvannien.scheme.HomeMenuItem;
import com.valteno.app.lichvannien.support.viewholder.ItemViewHolder;
import com.valteno.app.lichvannien.tuvi.TuviOverView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RewardedGateTest {

    @After
    public void tearDown() {
        DeepLinkRouter.getInstance().findRoute(FeatureHost.TU_VI_HANG_NGAY_12_CUNG_HOANG_DAO).expanded = false;
    }

    @Test
    public void aVipFeatureOfTheHomeMenuOpensOnceTheRewardedVideoIsWatched() {
        // The daily horoscope is a VIP feature (remote "tu_vi_hang_ngay_vip", held by its route).
        DeepLinkRouter.getInstance().findRoute(FeatureHost.TU_VI_HANG_NGAY_12_CUNG_HOANG_DAO).expanded = true;

        TuviOverView hub = Robolectric.buildActivity(TuviOverView.class).setup().get();
        idleMainLooper();
        RecyclerView grid = hub.findViewById(R.id.tuvi_over_view_recyclerview);
        ItemViewHolder<?> feature = null;
        for (int i = 0; i < grid.getChildCount(); i++) {
            Object holder = grid.getChildViewHolder(grid.getChildAt(i));
            if (holder instanceof ItemViewHolder && ((ItemViewHolder<?>) holder).getItem() instanceof HomeMenuItem
                    && FeatureHost.TU_VI_HANG_NGAY_12_CUNG_HOANG_DAO.host.equals(((HomeMenuItem) ((ItemViewHolder<?>) holder).getItem()).host)) {
                feature = (ItemViewHolder<?>) holder;
            }
        }
        assertNotNull(feature);
        feature.itemView.performClick();
        idleMainLooper();

        // "Xem ngay" on the VIP dialog: the rewarded video is loaded, shown and watched to its end.
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleMainLooper();

        assertTrue(AdManager.getInstance().getLastRewardTime() > 0);
        Intent next = shadowOf(hub).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(DailyHoroscopeActivity.class.getName(), next.getComponent().getClassName());
    }
}
