/*
 * Back-button callback from the commentary contents toolbar to its owner.
 */
package org.soldalio.newbible.view.content.book;

interface ToolbarListener {
    void onBackClick();
}
