/*
 * Opens the app's screens and routes the drawer's items. On create it schedules the two
 * notification workers and registers with SyncService; a sync's outcome comes back through
 * onSyncComplete or onSyncError. When openDefaultFragment runs, it opens the Bible or commentary
 * reader as the root screen. The drawer's items switch the reader, push other screens or start a
 * sync. Back first closes an open drawer. From a reader at the root, back returns to the
 * favourites or search list that BackStackService records.
 */
package org.soldalio.newbible.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import expositors.study.bible.commentary.R;

import org.greenrobot.eventbus.EventBus;
import org.soldalio.newbible.dialog.ShareDialog;
import org.soldalio.newbible.event.DrawerOpenedEvent;
import org.soldalio.newbible.event.PagesSwipeHintHideEvent;
import org.soldalio.newbible.event.SyncCompleteEvent;
import org.soldalio.newbible.fragment.BackupFragment;
import org.soldalio.newbible.fragment.DailyVersesFragment;
import org.soldalio.newbible.fragment.FoldersListFragment;
import org.soldalio.newbible.fragment.PagesFragment;
import org.soldalio.newbible.fragment.PlanFragment;
import org.soldalio.newbible.fragment.SearchBookFragment;
import org.soldalio.newbible.fragment.SearchFragment;
import org.soldalio.newbible.fragment.SettingsFragment;
import org.soldalio.newbible.fragment.StatisticsFragment;
import org.soldalio.newbible.fragment.book.FolderBookPageFragment;
import org.soldalio.newbible.fragment.book.PagesBookFragment;
import org.soldalio.newbible.service.BackStackService;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.PlanDBService;
import org.soldalio.newbible.service.notifications.work.NonUsageNotificationWorker;
import org.soldalio.newbible.service.notifications.work.NotificationWorker;
import org.soldalio.newbible.service.sync.OnSyncListener;
import org.soldalio.newbible.service.sync.SyncService;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.view.holder.PagesSwipeHintHolder;

/**
 * The launcher: opens the reader chosen last and holds the drawer with the app's other screens.
 */
public class MainActivity extends AdsActivity implements OnSyncListener {

    private DrawerLayout drawerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The daily verse worker, and the weekly reminder whose countdown each start restarts.
        NotificationWorker.runJobManager(getApplicationContext());
        NonUsageNotificationWorker.runJobManager(getApplicationContext());
        // Paired with removeListener in onDestroy, which runs before super.onDestroy.
        SyncService.getInstance().addListener(this);
    }

    @Override
    protected void onDestroy() {
        SyncService.getInstance().removeListener(this);
        super.onDestroy();
    }

    @Override
    public void onSyncComplete() {
        // Subscribers to SyncCompleteEvent learn that the data changed; the toast only tells the
        // user.
        EventBus.getDefault().post(new SyncCompleteEvent());
        Toast.makeText(this, R.string.sync_complete, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSyncError() {
        Toast.makeText(this, R.string.sync_error, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void mapViews() {
        super.mapViews();
        drawerLayout = findViewById(R.id.drawerLayout);
        NavigationView navigationView = findViewById(R.id.navigationView);
        // Each drawer tap goes through onDrawerItemSelected, which closes the drawer first.
        navigationView.setNavigationItemSelectedListener(this::onDrawerItemSelected);
        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                // Posted each time the drawer finishes opening.
                EventBus.getDefault().post(new DrawerOpenedEvent());
            }
        });
    }

    @Override
    protected void initActions() {
        super.initActions();
        // On the root screen the toolbar's button opens the drawer instead of leaving the app.
        mToolbar.setNavigationOnClickListener(v -> {
            hideKeyboard();
            // With the reader as the only entry (count 1) the drawer opens; with a screen such as
            // settings pushed on top (count 2) the toolbar goes back instead.
            if (getSupportFragmentManager().getBackStackEntryCount() <= 1) {
                drawerLayout.openDrawer(GravityCompat.START);
            } else {
                onBackPressed();
            }
        });
    }

    @Override
    protected void openDefaultFragment() {
        openReader();
        // The swipe hint shows until it is first closed; the pager then animates its title once
        // and clears the flag.
        if (Settings.getInstance().isAnimateContentTitle()) {
            new PagesSwipeHintHolder(findViewById(R.id.swipeHintView),
                () -> EventBus.getDefault().post(new PagesSwipeHintHideEvent())).show();
        }
    }

    /**
     * The Bible or the commentary, as Settings.isBible() says.
     */
    private void openReader() {
        openRootFragment(Settings.getInstance().isBible() ? PagesFragment.class : PagesBookFragment.class, null);
    }

    private boolean onDrawerItemSelected(MenuItem item) {
        closeNavigationDrawer();
        // Both reader items store the choice and save it before openReader reads it, so the reader
        // that opens matches the item tapped.
        if (item.getItemId() == R.id.drawer_bible || item.getItemId() == R.id.drawer_commentary) {
            Settings.getInstance().setBible(item.getItemId() == R.id.drawer_bible);
            Settings.getInstance().save();
            openReader();
        } else if (item.getItemId() == R.id.drawer_share) {
            ShareDialog.show(this);
        } else if (item.getItemId() == R.id.drawer_plan) {
            Bundle params = new Bundle();
            // The plan screen receives the user's plan id under "planId".
            params.putLong("planId", DaoServiceFactory.getInstance().getService(PlanDBService.class).getUserPlanId());
            openFragment(PlanFragment.class, true, params);
        } else if (item.getItemId() == R.id.drawer_daily_verses) {
            openFragment(DailyVersesFragment.class, true, null);
        } else if (item.getItemId() == R.id.drawer_statistics) {
            openFragment(StatisticsFragment.class, true, null);
        } else if (item.getItemId() == R.id.drawer_settings) {
            openFragment(SettingsFragment.class, true, null);
        } else if (item.getItemId() == R.id.drawer_sync) {
            // No screen opens; the result arrives through onSyncComplete or onSyncError.
            SyncService.getInstance().startSync();
        } else if (item.getItemId() == R.id.drawer_backups) {
            openFragment(BackupFragment.class, true, null);
        }
        // Returning false means the NavigationView does not mark the tapped item as selected.
        return false;
    }

    @Override
    public void closeNavigationDrawer() {
        drawerLayout.closeDrawer(GravityCompat.START);
    }

    @Override
    public void lockDrawer(boolean lock) {
        // LOCK_MODE_LOCKED_CLOSED keeps the drawer shut against the user's gestures; UNLOCKED
        // restores them.
        drawerLayout.setDrawerLockMode(lock ? DrawerLayout.LOCK_MODE_LOCKED_CLOSED : DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    @Override
    public void onBackPressed() {
        // When the drawer is open, back only closes it.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            closeNavigationDrawer();
            return;
        }
        // The reader opened from the favourites or the search list goes back to that list.
        BackStackService backStack = BackStackService.getInstance();
        // This applies only when BackStackService records a type and the reader is at most one
        // entry deep.
        if (backStack.getType() != null && getSupportFragmentManager().getBackStackEntryCount() <= 1) {
            // A backPressedListener may take over the press. Either way the method returns, so
            // super.onBackPressed is not reached.
            if (backPressedListener == null || !backPressedListener.skipBackPressed()) {
                boolean bible = Settings.getInstance().isBible();
                // The list depends on both the stack and the reader. Favourites with the Bible
                // open FoldersListFragment. Search with the commentary opens SearchBookFragment.
                openFragment(backStack.isFavoritesBookStack() ? bible ? FoldersListFragment.class : FolderBookPageFragment.class
                    : bible ? SearchFragment.class : SearchBookFragment.class, true, null);
            }
            return;
        }
        super.onBackPressed();
    }
}
