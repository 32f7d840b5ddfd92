/*
 * Screen that only displays the layout_momo_guide layout and has no logic of its own. It carries
 * BaseActivity's NoAdsMarker interface.
 */
package com.valteno.app.lichvannien.billing;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.valteno.app.lichvannien.BaseActivity;
import com.valteno.app.lichvannien.R;

public class MoMoGuideActivity extends BaseActivity implements BaseActivity.NoAdsMarker {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_momo_guide);

    }

}
