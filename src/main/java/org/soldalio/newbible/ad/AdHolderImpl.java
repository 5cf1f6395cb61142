/*
 * Creates one banner AdView sized for the current screen, builds its ad request, and forwards load
 * results to an AdHolderListener. createAd must run first because it creates the view and the
 * first request. initAD then loads that request and hands the view to the listener to place. The
 * show, hide, pause, resume and destroy calls do nothing while no view exists, which is before
 * createAd or after destroyAd. Failed loads are also reported to analytics with their error code.
 */
package org.soldalio.newbible.ad;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Insets;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowMetrics;

import androidx.annotation.NonNull;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import org.soldalio.newbible.activity.AdsActivity;
import org.soldalio.newbible.analytics.AnalyticsEvent;
import org.soldalio.newbible.analytics.AnalyticsModule;
import org.soldalio.newbible.util.ScreenUtil;
import org.soldalio.newbible.util.Settings;

public class AdHolderImpl implements AdHolder {
    private AdView adView;
    private AdRequest adRequest;
    /**
     * Set only in initAD; until then, load callbacks are dropped.
     */
    private AdHolderListener adListener;

    @Override
    public void createAd(Context context) {
        adView = new AdView(context);

        // Get ad size depending on the device's screen width.
        AdSize adSize;
        // Landscape uses the fixed standard banner. Portrait uses an adaptive size matched to the
        // screen width. Tablets override both with LEADERBOARD on the next step.
        if (adView.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            adSize = AdSize.BANNER;
        } else {
            adSize = getAdSize(context);
        }
        try {
            adView.setAdSize(ScreenUtil.getInstance().isTablet() ? AdSize.LEADERBOARD : adSize);
            adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        } catch (Exception ignored) {}
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (adListener != null) adListener.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                // The error code is logged before the listener is told, so analytics sees failures
                // even when no listener is set.
                AnalyticsModule.logAdFailedToLoad(loadAdError.getCode());
                if (adListener != null) adListener.onAdFailedToLoad();
            }
        });
        rebuildRequest();
    }

    @Override
    public void rebuildRequest() {
        Bundle extras = new Bundle();
        extras.putString("npa", Settings.getInstance().getNonPersonalizedAdsStr());
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        adRequest = builder.build();
    }

    @Override
    public void showAdView() {
        if (adView == null) return;
        adView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideAdView() {
        if (adView == null) return;
        adView.setVisibility(View.GONE);
    }

    @Override
    public void destroyAd() {
        if (adView == null) return;
        adView.destroy();
        adView = null;
    }

    @Override
    public void pauseAd() {
        if (adView == null) return;
        adView.pause();
    }

    @Override
    public void resumeAd() {
        if (adView == null) return;
        // A hidden ad is not resumed, so it stays paused until it is shown and resumed again.
        if (adView.getVisibility() == View.VISIBLE) adView.resume();
    }

    @SuppressLint("MissingPermission")
    @Override
    public void initAD(AdHolderListener adListener) {
        // A load that throws is reported as a failure, but addView still runs below, so the
        // listener always receives the view.
        if (adView == null) return;
        this.adListener = adListener;
        try {
            AnalyticsModule.logger().logEvent(AnalyticsEvent.AD_DO_LOAD);
            adView.loadAd(adRequest);
        } catch (Exception ex) {
            if (adListener != null) adListener.onAdFailedToLoad();
        }
        if (adListener != null) adListener.addView(adView);
    }

    private AdSize getAdSize(Context context) {
        // Determine the screen width (less decorations) to use for the ad width.
        DisplayMetrics outMetrics = context.getResources().getDisplayMetrics();

        float widthPixels = getScreenWidth(context);
        float density = outMetrics.density;

        // The width is converted from pixels to dp. For example, 1080 px at density 2.75 gives
        // 392.7, truncated to 392 dp.
        int adWidth = (int) (widthPixels / density);

        // Return the ad size for the ad width.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
            context, adWidth);
    }

    public int getScreenWidth(Context context) {
        // On API 30 and later the context must be an AdsActivity because of the cast. The width
        // there excludes the left and right system-bar insets. Older versions use the full display
        // width.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            final WindowMetrics metrics = ((AdsActivity) context).getWindowManager().getCurrentWindowMetrics();
            Insets insets = metrics.getWindowInsets()
                .getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());
            return metrics.getBounds().width() - insets.left - insets.right;
        } else {
            return context.getResources().getDisplayMetrics().widthPixels;
        }
    }

}
