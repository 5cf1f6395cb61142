package org.soldalio.newbible.model.book;

/**
 * SPAN marks a passage of a paragraph; BOOKMARK marks a whole page from its header.
 */
public enum BookSpanType {
    SPAN, BOOKMARK
}
