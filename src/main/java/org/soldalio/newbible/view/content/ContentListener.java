package org.soldalio.newbible.view.content;

/**
 * Told when a contents panel closes; true when an entry was picked and the pager must move to it.
 */
public interface ContentListener {
    void onHideContent(boolean needMoveNext);
}
