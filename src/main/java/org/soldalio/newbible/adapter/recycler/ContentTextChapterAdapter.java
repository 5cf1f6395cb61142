/*
 * Lists one row per row of the cursor given to setCursor and reads that row's "position" value
 * when it is bound. With no cursor, or with a closed one, the list is empty.
 */
package org.soldalio.newbible.adapter.recycler;

import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import expositors.study.bible.commentary.R;

import org.soldalio.newbible.adapter.holder.ContentTextViewHolder;

/**
 * The verse numbers of a chapter, read from a cursor with a "position" column.
 */
public class ContentTextChapterAdapter extends BaseRecyclerViewAdapter<ContentTextViewHolder> {

    private Cursor cursor;

    public ContentTextChapterAdapter(OnItemClickListener listener) {
        super(listener);
    }

    public void setCursor(Cursor cursor) {
        // Neither closes the cursor it replaces nor notifies the list.
        this.cursor = cursor;
    }

    public boolean isCloseCursor() {
        return cursor == null || cursor.isClosed();
    }

    public void closeCursor() {
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * The verse number at position.
     */
    public int getRank(int position) {
        cursor.moveToPosition(position);
        // Moves the cursor, so any other reader of its current row sees the change; the column
        // index is looked up on every call and throws if "position" is absent.
        return cursor.getInt(cursor.getColumnIndexOrThrow("position"));
    }

    @Override
    protected ContentTextViewHolder doCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContentTextViewHolder(LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_content_sub_chapter, parent, false));
    }

    @Override
    public Integer getModel(int position) {
        return getRank(position);
    }

    @Override
    public int getItemCount() {
        return isCloseCursor() ? 0 : cursor.getCount();
    }
}
