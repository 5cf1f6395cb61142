/*
 * Supplies empty, do-nothing bodies for the ActionPanelListener callbacks it overrides, so a
 * subclass can override only the events it cares about and leave the rest silent. Being abstract,
 * the class cannot be created directly and is meant only to be extended.
 */
package org.soldalio.newbible.view.impl;

import org.soldalio.newbible.dao.model.BookSpan;
import org.soldalio.newbible.dao.model.TextSpan;
import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.view.actionpanel.ActionPanelListener;

public abstract class ActionPanelListenerImpl implements ActionPanelListener {
    @Override
    public void onActionAddType(int parentPosition, ActionType actionType, long id, int start, int end) {

    }

    @Override
    public void onActionAddColor(int parentPosition,ColorUtil.ActionColor color, long id, int start, int end) {

    }

    @Override
    public void onActionClearTypeAll(int start, int end) {

    }

    @Override
    public void onActionCancel() {

    }

    /**
     * The overloads of onRemoveSpan and of onActionSaveSpanNote each ignore their arguments here;
     * overriding one overload does not cover the others, so a subclass must override each
     * signature it needs.
     */
    @Override
    public void onRemoveSpan(TextSpan textSpan) {

    }

    @Override
    public void onRemoveSpan(TextSpan textSpan, boolean removeTypeOnly) {

    }

    @Override
    public void onRemoveSpan(BookSpan bookSpan) {

    }

    @Override
    public void onActionSaveSpanNote(int parentPosition,TextSpan textSpan) {

    }

    @Override
    public void onActionSaveSpanNote(int parentPosition,BookSpan bookSpan) {

    }

    @Override
    public void onHideFullMode() {

    }

    @Override
    public void onShowFullMode() {

    }

    @Override
    public void onHideCursors(){

    }

}
