/*
 * Ties an AdHolder to the activity's lifecycle. onCreate creates the ad and starts loading it. The
 * listener puts the ad view into the container and shows or hides it. A settings change rebuilds
 * the request. Resume, pause and destroy are passed on to the holder.
 */
package org.soldalio.newbible.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import expositors.study.bible.commentary.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.soldalio.newbible.activity.base.BaseFragmentNavigatorActivity;
import org.soldalio.newbible.ad.AdHolder;
import org.soldalio.newbible.ad.AdHolderImpl;
import org.soldalio.newbible.event.SettingsChangeEvent;

/**
 * Shows the banner ad in R.id.adContainer under the screens; the container stays hidden until an
 * ad loads.
 */
public abstract class AdsActivity extends BaseFragmentNavigatorActivity {

    protected final AdHolder adHolder = new AdHolderImpl();
    private ViewGroup adContainer;

    @Override
    protected void mapViews() {
        super.mapViews();
        adContainer = findViewById(R.id.adContainer);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A layout with no ad container gets no ad created or loaded.
        if (adContainer == null) {
            return;
        }
        adHolder.createAd(this);
        adHolder.initAD(new AdHolder.AdHolderListener() {
            @Override
            public void onAdLoaded() {
                // The container is made visible before showAdView, so the ad appears inside a
                // visible parent.
                adContainer.setVisibility(View.VISIBLE);
                adHolder.showAdView();
            }

            @Override
            public void onAdFailedToLoad() {
                // GONE rather than INVISIBLE, so the empty container takes no space under the
                // screens.
                adContainer.setVisibility(View.GONE);
            }

            @Override
            public void addView(View adView) {
                adContainer.addView(adView);
            }
        });
    }

    /**
     * The next ad load asks for (non-)personalised ads as the settings now say.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SettingsChangeEvent event) {
        adHolder.rebuildRequest();
    }

    @Override
    protected void onResume() {
        super.onResume();
        adHolder.resumeAd();
    }

    @Override
    protected void onPause() {
        // The holder pauses before super.onPause and is destroyed before super.onDestroy, the
        // reverse of the order in onResume.
        adHolder.pauseAd();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        adHolder.destroyAd();
        super.onDestroy();
    }
}
