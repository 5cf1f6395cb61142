/*
 * Gives default bodies to the MarkerSpanTextView listener callbacks it overrides, so a subclass
 * replaces only the ones it needs; the click and hide callbacks do nothing.
 */
package org.soldalio.newbible.view.impl;

import org.soldalio.newbible.dao.model.BookSpan;
import org.soldalio.newbible.dao.model.TextSpan;
import org.soldalio.newbible.model.Link;
import org.soldalio.newbible.view.MarkerSpanTextView;

public abstract class MarkerSpanTextViewListenerImpl implements MarkerSpanTextView.MarkerSpanTextViewListener {
    @Override
    public void onLinkClick(int parentPosition, Link link) {

    }

    @Override
    public void onTextSpanClick(int parentPosition, TextSpan textSpan) {

    }

    /**
     * Defaults to false, so unless a subclass overrides this, the answer is false for every parent
     * position.
     */
    @Override
    public boolean isShowSelectedAction(int parentPosition) {
        return false;
    }

    @Override
    public void onBookSpanClick(int parentPosition,BookSpan bookSpan) {

    }

    @Override
    public void hideMarkerActionPanel(int parentPosition) {

    }

    @Override
    public void onItemTextClick(int parentPosition) {

    }
}
