/*
 * Lists the files returned by BackupService in a RecyclerView and acts as the adapter's action
 * listener. The adapter reports actions by row position. Sharing sends a FileProvider content URI
 * and grants the receiving app permission to read it. Deleting asks for confirmation first, and
 * only a file that was actually deleted is removed from the list and the adapter.
 */
package org.soldalio.newbible.fragment;

import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import expositors.study.bible.commentary.R;

import java.io.File;
import java.util.List;

import org.soldalio.newbible.adapter.recycler.BackupAdapter;
import org.soldalio.newbible.dialog.BaseDialog;
import org.soldalio.newbible.service.backup.BackupService;
import org.soldalio.newbible.util.ColorUtil;

/**
 * The backup files, newest first: the share button sends one, a long press deletes one after asking.
 */
public class BackupFragment extends BaseFragment implements BackupAdapter.BackupActionListener {

    /**
     * This list is the one handed to the adapter. A delete removes from it at the same position
     * that is then reported to the adapter.
     */
    private List<File> files;
    private BackupAdapter adapter;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_backup;
    }

    @Override
    public void initToolbar(Toolbar toolbar) {
        super.initToolbar(toolbar);
        mToolbar.setTitle(R.string.backups_title);
    }

    @Override
    protected void initActions() {
        updateToolbarState(mToolbar);
        files = BackupService.getInstance().getBackupFiles();
        adapter = new BackupAdapter(files, this);
        RecyclerView recyclerView = getView().findViewById(R.id.backupRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onShare(int position) {
        // Negative positions are ignored rather than used as an index into the list.
        if (position < 0) return;
        // The authority is the package name plus ".fileprovider" and must match the provider the
        // app declares. getUriForFile throws IllegalArgumentException for a file outside the paths
        // that provider exposes.
        Uri uri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".fileprovider",
            files.get(position));
        // The read grant lets the chosen app open the content URI without needing a storage
        // permission of its own.
        Intent intent = new Intent(Intent.ACTION_SEND).setType("application/json").putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, getString(R.string.share)));
    }

    @Override
    public void onDelete(int position) {
        if (position < 0) return;
        // The file is captured now, so the message and the later delete both refer to the row that
        // was pressed.
        File file = files.get(position);
        AlertDialog dialog = new AlertDialog.Builder(getActivity(), ColorUtil.getDialogThemeResId())
            .setMessage(getString(R.string.backup_delete_message, file.getName()))
            .setPositiveButton(R.string.yes, (d, which) -> {
                // The list and the adapter change only when delete() returns true; a failed delete
                // leaves the row in place.
                if (file.delete()) {
                    files.remove(position);
                    adapter.notifyItemRemoved(position);
                }
            })
            .setNegativeButton(R.string.cancel, null)
            .show();
        BaseDialog.prepareBgColor(dialog);
    }
}
