/*
 * Turns two views into app-sharing buttons. The constructor binds the views and then calls
 * initActions, which subscribes to clicks; each click first notifies the SelectShareListener and
 * then opens the share target. One button builds a PlusShare intent with the app message and the
 * app link; the other opens a Twitter web intent URL through ACTION_VIEW. Subclasses extend
 * initActions to add more buttons.
 */
package org.soldalio.newbible.view.holder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import butterknife.ButterKnife;

import com.google.android.gms.plus.PlusShare;
import com.jakewharton.rxbinding2.view.RxView;

import expositors.study.bible.commentary.R;

public class ShareSocialHolder {
    View googlePlusView;
    View twitterView;
    private Activity activity;

    public ShareSocialHolder(Activity activity, View contentView, SelectShareListener selectShareListener) {
        this.activity = activity;
        // Binding must come before initActions, which reads the bound views; for a subclass,
        // ButterKnife picks the subclass's binding, so its extra views are also set by then.
        ButterKnife.bind(this, contentView);
        this.initActions(selectShareListener);
    }

    protected void initActions(SelectShareListener selectShareListener) {
        // doOnNext runs before the subscribe action, so the listener hears of the choice before
        // the share screen opens.
        RxView.clicks(googlePlusView)
                .doOnNext(o -> selectShareListener.onSelectShare())
                .subscribe(o -> googlePlusShare());
        RxView.clicks(twitterView)
                .doOnNext(o -> selectShareListener.onSelectShare())
                .subscribe(o -> twitterShare());
    }

    private void googlePlusShare() {
        PlusShare.Builder builder = new PlusShare.Builder(getContext());
        builder.setType("text/plain");
        builder.setText(getString(R.string.share_app_text_message));
        builder.setContentUrl(getAppUri());
        Intent shareIntent = builder.getIntent();
        try {
            // Uses request code 0; a failure to start is logged rather than thrown.
            activity.startActivityForResult(shareIntent, 0);
        } catch (Exception e) {
            Log.e(e.getMessage(), e.getMessage(), e);
        }
    }

    private void twitterShare() {
        // The query string carries the message text, the app link and three hashtags joined by
        // commas.
        String shareTwitter = "https://twitter.com/intent/tweet?text=" +
                getString(R.string.share_app_text_message) +
                "&url=" + getAppLink() + "&hashtags=" +
                getString(R.string.share_hashtag_1) + "," +
                getString(R.string.share_hashtag_2) + "," +
                getString(R.string.share_hashtag_3);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(shareTwitter));
        getContext().startActivity(intent);
    }

    private String getString(int resId) {
        return getContext().getString(resId);
    }

    protected Context getContext() {
        return this.activity;
    }

    private Uri getAppUri() {
        return Uri.parse(getAppLink());
    }

    /**
     * The link is the base URL string resource with the package name appended.
     */
    private String getAppLink() {
        return getString(R.string.base_play_market_app_url) + getContext().getPackageName();
    }

    public interface SelectShareListener {
        void onSelectShare();
    }
}
