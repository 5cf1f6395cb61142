package org.soldalio.newbible.service.backup;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.soldalio.newbible.BaseApplication;

/**
 * The backup files of the user's data, in the folder "backup" of the app's files.
 */
public class BackupService {

    private static final BackupService INSTANCE = new BackupService();

    public static BackupService getInstance() {
        return INSTANCE;
    }

    private BackupService() {
    }

    public File getBackupDir() {
        return new File(BaseApplication.getContext().getFilesDir(), "backup");
    }

    /**
     * Writes a backup now; a failure is logged.
     */
    public void executeBackupToFile() {
        try {
            ExportImportService.exportToFile(getBackupDir());
        } catch (IOException | JSONException e) {
            Log.e("BackupService", "Backup failed", e);
        }
    }

    /**
     * The backup files, the newest first.
     */
    public List<File> getBackupFiles() {
        File[] files = getBackupDir().listFiles();
        List<File> list = new ArrayList<>(files == null ? Collections.emptyList() : Arrays.asList(files));
        Collections.sort(list, (a, b) -> b.getName().compareTo(a.getName()));
        return list;
    }
}
