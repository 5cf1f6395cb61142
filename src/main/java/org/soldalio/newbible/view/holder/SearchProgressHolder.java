/*
 * Wraps a progress panel that has a title and a message line. The constructor finds both text
 * views, sets the wait title and colors the panel for the current day or night mode. After that,
 * callers toggle the panel with showProgress and hideProgress and change its texts.
 */
package org.soldalio.newbible.view.holder;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import expositors.study.bible.commentary.R;

import org.soldalio.newbible.util.Settings;

public class SearchProgressHolder {
    private View rootView;
    private TextView titleTextView;
    private TextView messageTextView;

    public SearchProgressHolder(View root) {
        this.rootView = root;
        mapsView(this.rootView);
    }

    /**
     * The theme is read only once, here; a later mode switch does not recolor the panel.
     */
    private void mapsView(View view) {
        titleTextView = view.findViewById(R.id.titleText);
        messageTextView = view.findViewById(R.id.messageText);
        titleTextView.setText(R.string.wait);
        boolean isDayMode = Settings.getInstance().isDayMode();
        rootView.setBackgroundResource(isDayMode ? R.drawable.toolbar_background : R.color.toolbar_color_n);
        int colorId = isDayMode ? R.color.toolbar_icon_color : R.color.toolbar_icon_color_n;
        titleTextView.setTextColor(ContextCompat.getColor(view.getContext(), colorId));
        messageTextView.setTextColor(ContextCompat.getColor(view.getContext(), colorId));
    }

    public void showProgress() {
        rootView.setVisibility(View.VISIBLE);
    }

    /**
     * GONE removes the panel from the layout instead of just making it invisible.
     */
    public void hideProgress() {
        rootView.setVisibility(View.GONE);
    }

    public void updateTitle(int resTitle) {
        titleTextView.setText(resTitle);
    }

    public void updateMessage(String message) {
        messageTextView.setText(message);
    }
}
