/*
 * Displays one backup file in a recycler list as its name and a human-readable size, and forwards
 * share and delete gestures to a listener by adapter position. The divider, icon and text colors
 * are set once in the constructor from the current day or night mode. updateView only fills in
 * text, so a holder keeps its colors until it is recreated. initActions relies on the bound fields
 * already being set when super(v) returns.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import expositors.study.bible.commentary.R;

import java.io.File;

import org.soldalio.newbible.adapter.recycler.BackupAdapter;
import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.service.backup.ExportImportService;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;

public class BackupViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {

    @BindView(R.id.backgroundView)
    View backgroundView;
    @BindView(R.id.titleTextView)
    TextView titleTextView;
    @BindView(R.id.sizeTextView)
    TextView sizeTextView;
    @BindView(R.id.divider)
    View divider;
    @BindView(R.id.shareView)
    View shareView;


    /**
     * No null check is made before calling it, so it has to be set whenever a tap can happen.
     */
    private BackupAdapter.BackupActionListener backupActionListener;

    public BackupViewHolder(View v, BackupAdapter.BackupActionListener backupActionListener) {
        super(v);
        this.backupActionListener = backupActionListener;
        initActions();
    }

    private void initActions() {
        boolean dayMode = Settings.getInstance().isDayMode();
        int dividerRes = dayMode ? R.color.backup_divider : R.color.backup_divider_n;
        divider.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), dividerRes));

        ColorUtil.prepareIconModeColor(shareView);
        prepareSettingsTextViewsColor(titleTextView, sizeTextView);
        // The position is read at tap time, so it follows later changes to the adapter;
        // RecyclerView reports -1 while the item is being removed.
        shareView.setOnClickListener(v -> backupActionListener.onShare(getAdapterPosition()));
        // Returning true consumes the long press, so no ordinary click follows it.
        itemView.setOnLongClickListener(v -> {
            backupActionListener.onDelete(getAdapterPosition());
            return true;
        });
    }

    @Override
    public void updateView(Object object) {
        // The bound object must be a File; anything else throws ClassCastException.
        File file = (File) object;
        titleTextView.setText(file.getName());
        // File.length gives the size in bytes, and gives 0 if the file no longer exists.
        sizeTextView.setText(ExportImportService.readableFileSize(file.length()));
    }

    @Override
    protected View getBackgroundView() {
        return backgroundView;
    }
}
