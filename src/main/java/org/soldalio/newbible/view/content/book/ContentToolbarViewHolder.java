/*
 * Sets up a toolbar header once, at construction: it binds the views, sends back-button taps to
 * the listener, and applies the current ColorUtil theme to the background, icons and title.
 */
package org.soldalio.newbible.view.content.book;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import org.soldalio.newbible.util.ColorUtil;

class ContentToolbarViewHolder {

    RelativeLayout headerContainer;
    View backView;
    TextView toolbarTitle;

    public ContentToolbarViewHolder(View rootView, ToolbarListener toolbarListener) {
        ButterKnife.bind(this, rootView);
        // The listener is captured by the lambda, so taps reach it even though the holder keeps no
        // reference to it.
        backView.setOnClickListener(view -> toolbarListener.onBackClick());
        headerContainer.setBackgroundResource(ColorUtil.getToolBarBackgroundResource());

        ColorUtil.getInstance().prepareIconMode(headerContainer);
        ColorUtil.getInstance().setTextColor(toolbarTitle);
    }
}
