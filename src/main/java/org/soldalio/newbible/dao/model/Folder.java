/*
 * Holds one bookmark folder as plain fields: a local id, a server id, a title and a date.
 */
package org.soldalio.newbible.dao.model;

/**
 * A user folder for bookmarks; the folder with id 0 is the default one.
 */
public class Folder {

    /**
     * A new Folder reads id 0 until set, the same value the class comment gives the default
     * folder.
     */
    private long id;
    private long server_id;
    private String title;
    private long date;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getServer_id() {
        return server_id;
    }

    public void setServer_id(long server_id) {
        this.server_id = server_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }
}
