package org.soldalio.newbible.view.content.book;

/**
 * Moves between the levels of the commentary contents.
 */
interface ContentNavigationHandler {

    void openSubChapterView(long chapterId, String title);

    void openTextChapterView(long chapterId, String title, long subChapterId);

    void onTextSelect(long commentId);
}
