/*
 * Binds the rows of a search-result cursor to toolbar search items, each showing the row's TITLE
 * column. The background and text color are picked from the day or night mode in Settings each
 * time a row is bound, so rows bound after a mode switch get the new look. getItemId and
 * getItemText read the row at a position back out of the cursor, letting a caller turn a chosen
 * suggestion into its _id and title.
 */
package org.soldalio.newbible.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cursoradapter.widget.CursorAdapter;

import expositors.study.bible.commentary.R;

import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;

//TODO make view holder
public class ContentSearchAdapter extends CursorAdapter {

    public ContentSearchAdapter(Context context, Cursor cursor) {
        // Flags 0 registers no content observer, so the adapter does not watch the cursor for
        // changes by itself.
        super(context, cursor, 0);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false because the list adds the row itself; the parent is passed only so
        // the layout's params resolve.
        return inflater.inflate(R.layout.item_toolbar_search, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        TextView titleTextView = view.findViewById(R.id.titleTextView);
        String title = cursor.getString(cursor.getColumnIndex("TITLE"));
        titleTextView.setText(title);

        boolean dayMode = Settings.getInstance().isDayMode();
        view.findViewById(R.id.itemBackground).setBackgroundResource(dayMode ? R.drawable.common_note_item_bg : R.drawable.last_item_bg_n);

        ColorUtil.getInstance().setTextColor(titleTextView, dayMode ? R.color.content_button_text : R.color.content_button_text_last);
    }

    @Override
    public long getItemId(int position) {
        Cursor cursor = (Cursor) getItem(position);
        // getItem returns null when there is no valid cursor, so an empty or closed adapter yields
        // -1 here and an empty string below.
        if (cursor == null) return -1;
        // getItem has already moved the cursor to this position, so the column is read from that
        // row.
        return cursor.getLong(cursor.getColumnIndex("_id"));
    }

    public String getItemText(int position) {
        Cursor cursor = (Cursor) getItem(position);
        if (cursor == null) return "";
        return cursor.getString(cursor.getColumnIndex("TITLE"));
    }

}
