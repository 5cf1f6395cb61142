/*
 * Shortens a chapter title for a list item: "Chapter 12" becomes "12" and "Introduction" becomes
 * "I.", with all spaces removed.
 */
package org.soldalio.newbible.view.builder;

import org.soldalio.newbible.dao.model.Cchapter;

public class ContentBookBuilder {

    public static String getItemSubName(Cchapter cchapter) {
        return cchapter.getTitle().replace("Chapter", "").replace(" ", "").replace("Introduction", "I.");
    }
}
