/*
 * One shared instance holds a single return point at a time: addType records the list kind and
 * both positions, the reader queries them, and clear resets every field, animate included, to its
 * empty state.
 */
package org.soldalio.newbible.service;

/**
 * Remembers where the reader was opened from (a favourites or search list and its position), so
 * that going back returns to the same place.
 */
public class BackStackService {

    public enum Type {
        FAVORITES_BOOK, SEARCH
    }

    private static final BackStackService instance = new BackStackService();

    private Type type;
    private int listPosition;
    private int textPagePosition;
    private boolean animate;

    public static BackStackService getInstance() {
        return instance;
    }

    /**
     * Overwrites any earlier return point but leaves animate untouched, so a flag set before this
     * call survives it.
     */
    public void addType(Type type, int listPosition, int textPagePosition) {
        this.type = type;
        this.listPosition = listPosition;
        this.textPagePosition = textPagePosition;
    }

    public void clear() {
        type = null;
        listPosition = 0;
        textPagePosition = 0;
        animate = false;
    }

    public Type getType() {
        return type;
    }

    /**
     * False once clear has run, since type is then null.
     */
    public boolean isFavoritesBookStack() {
        return type == Type.FAVORITES_BOOK;
    }

    public int getListPosition() {
        return listPosition;
    }

    public int getTextPagePosition() {
        return textPagePosition;
    }

    public void setTextPagePosition(int textPagePosition) {
        this.textPagePosition = textPagePosition;
    }

    public boolean isAnimate() {
        return animate;
    }

    public void setAnimate(boolean animate) {
        this.animate = animate;
    }
}
