/*
 * Builds a navigation Link from a comment whose title names verses, taking the chapter name and
 * number from the chapter's titles.
 */
package org.soldalio.newbible.view.builder;

import org.soldalio.newbible.dao.model.Cchapter;
import org.soldalio.newbible.dao.model.Comments;
import org.soldalio.newbible.model.Link;

public class BookHeaderBuilder {

    /**
     * Returns null when either argument is null or the title lacks "Verse". Example: title "Verses
     * 3-5", chapter title "John" and toolbar title "John 3" give chapter 3, positions {3, 5} and
     * RWord "John 3:3-5".
     */
    public static Link getBookUrl(Comments comments, Cchapter cchapter){
        Link link = null;
        if(comments != null && cchapter != null) {
            if (comments.getTitle().contains("Verse")) {
                link = new Link();
                link.setChapterName(cchapter.getTitle());
                link.setChapterNum(Integer.parseInt(cchapter.getToolbarTitle().replace(cchapter.getTitle(), "").replace(" ", "")));
                String positionVerse = comments.getTitle().replace("Verse", "").replace(" ", "").replace("s", "");
                // A range and a list are split the same way, so "3-5" yields only the endpoints 3
                // and 5. Any non-numeric leftover makes Integer.parseInt throw
                // NumberFormatException, which is not caught here.
                String[] positionStr = positionVerse.replace("-", ",").split(",");
                link.setPositionsStr(positionStr);
                int[] positions = new int[positionStr.length];
                for (int i = 0; i < positionStr.length; i++) {
                    positions[i] = Integer.parseInt(positionStr[i]);
                }
                link.setPositions(positions);
                link.setRWord(cchapter.getToolbarTitle() + ":" + positionVerse);
            }
        }
        return link;
    }

}
