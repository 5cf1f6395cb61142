package org.soldalio.newbible.view.actionpanel;

import org.soldalio.newbible.dao.model.BookSpan;
import org.soldalio.newbible.dao.model.TextSpan;
import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.util.ColorUtil;

/**
 * What the action panel asks its page to do with the selected text. Positions are the paragraph
 * or verse (parentPosition) and the selection's start and end offsets.
 */
public interface ActionPanelListener {

    void onActionAddType(int parentPosition, ActionType actionType, long id, int start, int end);

    void onActionAddColor(int parentPosition, ColorUtil.ActionColor color, long id, int start, int end);

    void onActionAddNote(int parentPosition, String note, long id, int start, int end);

    void onActionClearType(ActionType actionType);

    void onActionClearTypeAll(int start, int end);

    void onActionCancel();

    void onRemoveSpan(TextSpan textSpan);

    void onRemoveSpan(TextSpan textSpan, boolean removeTypeOnly);

    void onRemoveSpan(BookSpan bookSpan);

    void onActionSaveSpanNote(int parentPosition, TextSpan textSpan);

    void onActionSaveSpanNote(int parentPosition, BookSpan bookSpan);

    void onHideFullMode();

    void onShowFullMode();

    void onHideCursors();
}
