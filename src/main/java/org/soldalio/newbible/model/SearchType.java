package org.soldalio.newbible.model;

/**
 * Which books a search covers.
 */
public enum SearchType {
    ALL, OT, NT, AP, CURRENT
}
