/*
 * Toolbar callbacks that the Bible contents holder implements: back, chapter pick, filter change.
 */
package org.soldalio.newbible.view.content;

interface ToolbarListener {
    void onBackClick();

    void onChapterSelect(long chapterId, String title);

    void onFilterChange();
}
