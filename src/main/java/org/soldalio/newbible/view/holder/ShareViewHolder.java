/*
 * Adds a third, general share button to ShareSocialHolder's two. It uses the same click pattern:
 * notify the listener, then share through AppUtil. Its label is colored once for day or night mode
 * when the actions are set up.
 */
package org.soldalio.newbible.view.holder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.jakewharton.rxbinding2.view.RxView;

import expositors.study.bible.commentary.R;

import org.soldalio.newbible.util.AppUtil;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;

public class ShareViewHolder extends ShareSocialHolder {
    View otherShareView;
    TextView otherShareTextView;

    public ShareViewHolder(Activity activity, View contentView, SelectShareListener selectShareListener) {
        super(activity, contentView, selectShareListener);
    }

    @Override
    protected void initActions(SelectShareListener selectShareListener) {
        super.initActions(selectShareListener);
        RxView.clicks(otherShareView)
                .doOnNext(o -> selectShareListener.onSelectShare())
                .subscribe(o -> otherShare());
        boolean day = Settings.getInstance().isDayMode();
        ColorUtil.getInstance().setTextColor(otherShareTextView, day
                ? R.color.colorPrimary
                : R.color.toolbar_icon_color_n
        );
    }

    private void otherShare() {
        AppUtil.shareApp(getContext());
    }
}
