package org.soldalio.newbible.view.actionpanel;

/**
 * Shows and hides the copy and share panel together with the action panel.
 */
public interface BookActionPanelBottomListener {
    void showBottomPanel();

    void hideBottomPanel();
}
