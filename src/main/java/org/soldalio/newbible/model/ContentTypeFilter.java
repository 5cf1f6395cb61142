package org.soldalio.newbible.model;

/**
 * Which part of the Bible the contents show.
 */
public enum ContentTypeFilter {
    ALL, OT, NT, AP
}
