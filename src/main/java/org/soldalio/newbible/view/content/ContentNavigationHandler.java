package org.soldalio.newbible.view.content;

/**
 * Moves between the levels of the Bible contents: books, a book's chapters, a chapter's verses.
 */
interface ContentNavigationHandler {

    void openSubChapterView(long chapterId, String title);

    void openTextChapterView(long chapterId, String title, int chapterNum);

    void onTextSelect();

    void setToolbarTitle(int title);
}
