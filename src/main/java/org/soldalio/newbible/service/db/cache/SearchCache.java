/*
 * Keeps one process-wide copy of the commentary search state, created eagerly and reached through
 * getInstance, so a screen can restore its query, results, scroll position and search type when it
 * is shown again.
 */
package org.soldalio.newbible.service.db.cache;

import java.util.ArrayList;
import java.util.List;

import org.soldalio.newbible.model.SearchType;
import org.soldalio.newbible.service.db.book.search.CChapterFind;

/**
 * The commentary search kept for the return to its screens: the last results, list position and
 * search type, and the text that the reader highlights.
 */
public class SearchCache {

    private static final SearchCache instance = new SearchCache();

    private String bookSearchText = "";
    private boolean exactPhraseBook;
    /**
     * Result lists are copied on the way in and on the way out, so neither the caller's list nor a
     * returned list can change what is cached.
     */
    private List<CChapterFind> bookSearchResult = new ArrayList<>();
    private int bookListPosition;
    private SearchType searchType = SearchType.ALL;

    public static SearchCache getInstance() {
        return instance;
    }

    public String getBookSearchText() {
        return bookSearchText;
    }

    public boolean isExactPhraseBook() {
        return exactPhraseBook;
    }

    /**
     * The text and the exact-phrase flag are set together so a stored query is never paired with
     * another query's flag.
     */
    public void setBookSearchText(String bookSearchText, boolean exactPhraseBook) {
        this.bookSearchText = bookSearchText;
        this.exactPhraseBook = exactPhraseBook;
    }

    public List<CChapterFind> getBookSearchResult() {
        return new ArrayList<>(bookSearchResult);
    }

    public void setBookSearchResult(List<CChapterFind> bookSearchResult) {
        this.bookSearchResult = new ArrayList<>(bookSearchResult);
    }

    public int getBookListPosition() {
        return bookListPosition;
    }

    public void setBookListPosition(int bookListPosition) {
        this.bookListPosition = bookListPosition;
    }

    public SearchType getSearchType() {
        return searchType;
    }

    public void setSearchType(SearchType searchType) {
        this.searchType = searchType;
    }
}
