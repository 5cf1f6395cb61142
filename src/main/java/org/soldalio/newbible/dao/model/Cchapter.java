/*
 * Holds one commentary tree node as plain fields with getters and setters: an id, two titles, a
 * position, a mode and a selected flag, with no checks.
 */
package org.soldalio.newbible.dao.model;

/**
 * A node of the commentary's book and chapter tree; root nodes have root_id 0.
 */
public class Cchapter {

    private long id;
    private String title;
    /**
     * Kept apart from title, so setting one leaves the other unchanged.
     */
    private String toolbarTitle;
    private int position;
    private int mode;
    /**
     * Starts false, and only setSelected changes it.
     */
    private boolean selected;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getToolbarTitle() {
        return toolbarTitle;
    }

    public void setToolbarTitle(String toolbarTitle) {
        this.toolbarTitle = toolbarTitle;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
