package org.soldalio.newbible.ad;

import android.content.Context;
import android.view.View;

/**
 * The banner ad of the screens: created once, then loaded, shown and hidden.
 */
public interface AdHolder {

    void createAd(Context context);

    void rebuildRequest();

    void initAD(AdHolderListener adListener);

    void showAdView();

    void hideAdView();

    void pauseAd();

    void resumeAd();

    void destroyAd();

    interface AdHolderListener {
        void onAdLoaded();

        void onAdFailedToLoad();

        void addView(View adView);
    }
}
