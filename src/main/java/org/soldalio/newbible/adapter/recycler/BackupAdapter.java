/*
 * Shows one row per backup file. Each row holder receives the listener and reports share or delete
 * by row position. The base class's item click is off because null is passed as its listener.
 */
package org.soldalio.newbible.adapter.recycler;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import expositors.study.bible.commentary.R;

import java.io.File;
import java.util.List;

import org.soldalio.newbible.adapter.holder.BackupViewHolder;

/**
 * The backup files, one row each.
 */
public class BackupAdapter extends BaseRecyclerViewAdapter<BackupViewHolder> {

    /**
     * Held by reference, not copied, and getItemCount reads its size directly, so the RecyclerView
     * sees a change to the list only after it is notified.
     */
    private final List<File> files;
    private final BackupActionListener backupActionListener;

    /**
     * Both callbacks carry a row position, which indexes the same list that was given to the
     * constructor.
     */
    public interface BackupActionListener {

        void onShare(int position);

        void onDelete(int position);
    }

    public BackupAdapter(List<File> files, BackupActionListener backupActionListener) {
        super(null);
        this.files = files;
        this.backupActionListener = backupActionListener;
    }

    @Override
    protected BackupViewHolder doCreateViewHolder(ViewGroup parent, int viewType) {
        return new BackupViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_backup, parent, false),
            backupActionListener);
    }

    @Override
    public Object getModel(int position) {
        return files.get(position);
    }

    @Override
    public int getItemCount() {
        return files.size();
    }
}
