package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.TextView;

import expositors.study.bible.commentary.R;

import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;

/**
 * A row of the folders list that heads a group: a folder's title, or the notes'.
 */
public class FolderBaseViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {

    public FolderBaseViewHolder(View v) {
        super(v);
    }

    @Override
    public void updateView(Object object) {
        TextView titleTextView = itemView.findViewById(R.id.titleTextView);
        titleTextView.setText((String) object);
        prepareSettingsTextColor(titleTextView);
    }
}
