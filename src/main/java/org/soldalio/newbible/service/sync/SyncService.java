/*
 * Singleton that runs a full sync: it writes a backup file, then zips eight per-type sync
 * observables and tells registered listeners whether the sync completed or failed. Only when the
 * sync completes is the last-sync time saved; the per-type services read it as their cutoff on the
 * next run. clearUserData separately clears remote user data on background schedulers.
 */
package org.soldalio.newbible.service.sync;

import android.util.Log;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashSet;
import java.util.Set;

import org.soldalio.newbible.service.backup.BackupService;
import org.soldalio.newbible.service.firebase.FirebaseAppDatabase;
import org.soldalio.newbible.util.RxUtil;
import org.soldalio.newbible.util.UserSettings;

public class SyncService {

    /**
     * Being a set, a listener added twice is notified once, and notification order is not defined.
     */
    private Set<OnSyncListener> onSyncListeners = new HashSet<>();


    /**
     * The holder class is initialised on the first getInstance call, and the JVM's class
     * initialisation makes that creation happen once.
     */
    private static class SingletonHelper {
        private static final SyncService INSTANCE = new SyncService();
    }

    public static SyncService getInstance() {
        return SingletonHelper.INSTANCE;
    }

    private SyncService() {
    }

    public void addListener(OnSyncListener onSyncListener){
        onSyncListeners.add(onSyncListener);
    }

    public void removeListener(OnSyncListener onSyncListener){
        onSyncListeners.remove(onSyncListener);
    }

    private void onSyncComplete(){
        // A listener that adds or removes listeners from inside its callback changes the set
        // during this loop.
        for (OnSyncListener syncListener : onSyncListeners) {
            syncListener.onSyncComplete();
        }
    }
    private void onSyncError(){
        for (OnSyncListener syncListener : onSyncListeners) {
            syncListener.onSyncError();
        }
    }

    public void startSync() {
        // The backup is started before any sync observable is created.
        BackupService.getInstance().executeBackupToFile();

        SyncNotesService syncNotesService = new SyncNotesService();
        SyncFavoritesService syncFavoritesService = new SyncFavoritesService();
        SyncDailyVerseService syncDailyVerseService = new SyncDailyVerseService();
        SyncFoldersService syncFoldersService = new SyncFoldersService();
        SyncPlansService syncPlansService = new SyncPlansService();
        SyncStatisticsService syncStatisticsService = new SyncStatisticsService();
        SyncTextSpanService syncTextSpanService = new SyncTextSpanService();
        SyncBookSpanService syncBookSpanService = new SyncBookSpanService();
        Observable<Boolean> syncNotes = syncNotesService.syncNotesObservable();
        Observable<Boolean> syncFavorites = syncFavoritesService.syncFavoritesObservable();
        Observable<Boolean> syncDailyVersesObservable = syncDailyVerseService.syncDailyVersesObservable();
        Observable<Boolean> syncFoldersObservable = syncFoldersService.syncFoldersObservable();
        Observable<Boolean> syncPlansObservable = syncPlansService.syncPlansObservable();
        Observable<Boolean> syncStatisticsObservable = syncStatisticsService.syncStatisticsObservable();
        Observable<Boolean> syncTextSpansObservable = syncTextSpanService.syncTextSpansObservable();
        Observable<Boolean> syncBookSpanObservable = syncBookSpanService.syncBookSpansObservable();
        // zip waits for one value from every source, and the first error from any of them ends the
        // whole sync through onError. All eight services are built, and their observables
        // obtained, before anything subscribes.
        Observable.zip(syncNotes, syncFavorites, syncDailyVersesObservable, syncFoldersObservable,
                syncPlansObservable, syncStatisticsObservable, syncTextSpansObservable, syncBookSpanObservable,
                this::syncResult).compose(RxUtil.applyNetSchedulers())
                .subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            // The combined boolean is ignored; listeners learn only of completion or error.
            @Override
            public void onNext(Boolean aBoolean) {

            }

            @Override
            public void onError(Throwable e) {
                // The exception message is used as both the log tag and the text.
                Log.e(e.getMessage(), e.getMessage(), e);
                onSyncError();
            }

            @Override
            public void onComplete() {
                // The timestamp is taken when onComplete arrives, so spans changed during the sync
                // may fall before the next cutoff.
                UserSettings.getInstance().setLastSync(System.currentTimeMillis());
                onSyncComplete();
            }
        });

    }

    public static void clearUserData() {
        // The emitter completes only after clearUserData returns, and nothing observes the result.
        Observable.create((ObservableOnSubscribe<Boolean>) emitter -> {
            FirebaseAppDatabase.clearUserData();
            emitter.onComplete();
        }).compose(RxUtil.applyBgSchedulers()).subscribe();
    }

    /**
     * Returns true only when all eight flags are true; for example, true for everything except
     * statList gives false.
     */
    private boolean syncResult(boolean notesList, boolean favoriteList,
                               boolean dailyList, boolean folderList,
                               boolean plansList, boolean statList,
                               boolean spanList, boolean bookSpanList) {
        if (!notesList) {
            return false;
        }
        if (!favoriteList) {
            return false;
        }
        if (!dailyList) {
            return false;
        }
        if (!folderList) {
            return false;
        }
        if (!plansList) {
            return false;
        }
        if (!statList) {
            return false;
        }
        if (!spanList) {
            return false;
        }
        if (!bookSpanList) {
            return false;
        }
        return true;
    }
}
