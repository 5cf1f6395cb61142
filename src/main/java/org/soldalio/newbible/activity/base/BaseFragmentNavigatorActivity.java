/*
 * Hosts a stack of BaseFragment screens in one container and acts as their navigation handler.
 * onCreate inflates the layout, wires views and the toolbar's back arrow, then opens the default
 * fragment or rewires restored ones. Each fragment is added under a tag that is also its
 * back-stack entry name, so any entry can be mapped back to its fragment with findFragmentByTag.
 * Opening a screen hides the one below it after a deferred step. Closing shows the one below
 * before the real pop, and the toolbar is handed to whichever fragment becomes visible. The
 * activity is subscribed to EventBus only between onStart and onStop.
 */
package org.soldalio.newbible.activity.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import expositors.study.bible.commentary.R;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.soldalio.newbible.event.OnOpenFragmentEvent;
import org.soldalio.newbible.fragment.BaseFragment;
import org.soldalio.newbible.util.Settings;

public abstract class BaseFragmentNavigatorActivity extends AppCompatActivity implements BaseFragment.NavigationHandler {

    /**
     * Log tag for this class; because it uses the runtime class, subclasses log under their own
     * names.
     */
    protected String mTAG = this.getClass().getSimpleName();
    protected ViewGroup mContentContainer;
    protected Toolbar mToolbar;
    private View progressView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If inflation fails, the activity finishes and returns early, so mapViews would never run
        // against a missing layout.
        try {
            setContentView(getContentViewId());
        } catch (Exception e) {
            Log.e(e.getMessage(), e.getMessage(), e);
            finish();
            return;
        }


        mapViews();
        initActions();
        // An empty saved bundle is treated like a fresh start, so the default fragment is opened
        // instead of restoring.
        if (savedInstanceState == null || savedInstanceState.isEmpty()) {
            openDefaultFragment();
        } else {
            restoreFragments();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration depends on the @Subscribe method onEvent below; it is undone in onStop, so
        // events posted while stopped are not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Every ID must exist in the layout from getContentViewId, because the container and toolbar
     * are used directly after lookup.
     */
    protected void mapViews() {
        mContentContainer = findViewById(R.id.container);
        mToolbar = findViewById(R.id.toolbar);
        progressView = findViewById(R.id.progressView);

        mContentContainer.setBackgroundColor(ContextCompat.getColor(
            this, Settings.getInstance().isDayMode() ? R.color.window_background : R.color.window_background_n
        ));
    }

    /**
     * The back arrow closes the keyboard first and then takes the same path as the system back
     * key.
     */
    protected void initActions() {
        mToolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        mToolbar.setNavigationOnClickListener(v -> {
            hideKeyboard();
            onBackPressed();
        });
    }

    /**
     * Subclasses may return another layout, but it must provide container, toolbar and
     * progressView.
     */
    protected int getContentViewId() {
        return R.layout.activity_main;
    }

    /**
     * Because it takes Object, this subscriber receives every event type posted on the default
     * bus, including the OnOpenFragmentEvent this class posts itself. Delivery happens on the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object object) {
        // do nothing by default, may be overridden
    }

    /**
     * Fragments re-created by the FragmentManager come back without the handler and toolbar wiring
     * that doOpenFragment gives new ones, so that wiring is done again here.
     */
    protected void restoreFragments() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        for (Fragment f : fragmentManager.getFragments()) {
            if (f instanceof BaseFragment) {
                BaseFragment baseFragment = (BaseFragment) f;
                baseFragment.setNavigationHandler(this);
                baseFragment.initToolbar(mToolbar);
                baseFragment.updateToolbarState();
            }
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Hides every back-stack fragment except the last. For example, with 3 entries, indices 0
        // and 1 are hidden and the top one stays visible.
        for (int c = 0; c < fragmentManager.getBackStackEntryCount() - 1; c++) {
            Fragment fragment =
                fragmentManager.findFragmentByTag(fragmentManager.getBackStackEntryAt(c).getName());
            transaction.hide(fragment);
        }
        transaction.commitAllowingStateLoss();
    }

    protected abstract void openDefaultFragment();

    @Override
    public void bindCustomToolbar(Toolbar toolbar) {
        // do nothing by default, may be overridden
    }

    @Override
    public void closeNavigationDrawer() {
        // do nothing by default, may be overridden
    }

    @Override
    public void openFragment(Class<? extends BaseFragment> clazz, boolean addToBackStack,
        @Nullable Bundle params) {
        doOpenFragment(clazz, addToBackStack, params);
    }

    /**
     * The two-argument form of this call always hides the previous fragment.
     */
    protected void doOpenFragment(Class<? extends BaseFragment> clazz, boolean addToBackStack, @Nullable Bundle params) {
        doOpenFragment(clazz, addToBackStack, params, true);
    }

    @Override
    public void openFragment(Class<? extends BaseFragment> clazz, boolean addToBackStack,
        @Nullable Bundle params, boolean hideLastFragment) {
        doOpenFragment(clazz, addToBackStack, params, hideLastFragment);
    }

    protected void doOpenFragment(Class<? extends BaseFragment> clazz, boolean addToBackStack,
        @Nullable Bundle params, boolean hideLastFragment) {
        try {
            // The event is posted before the fragment is built, so subscribers see it even if
            // instantiation then fails.
            EventBus.getDefault().post(new OnOpenFragmentEvent());
            // The class needs a public no-argument constructor; if it has none, the exception is
            // only logged and nothing opens.
            BaseFragment nextFragment = clazz.newInstance();
            nextFragment.setHasOptionsMenu(true);
            nextFragment.setArguments(params);
            nextFragment.setNavigationHandler(this);
            nextFragment.initToolbar(mToolbar);
            nextFragment.updateToolbarState();

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // The same tag names the back-stack entry. Fragments added with addToBackStack false
            // get no entry, so the back-stack lookups in this class cannot reach them.
            String tag = getTag(nextFragment);
            transaction.add(R.id.container, nextFragment, tag);
            if (addToBackStack) {
                transaction.addToBackStack(tag);
            }
            transaction.commitAllowingStateLoss();
            if (hideLastFragment) {
                // Deferred through a Handler so the add just committed has normally run first.
                // After that, index count-2 names the fragment that was on top before.
                hideLastFragment(0);
            }
        } catch (Exception e) {
            Log.e(mTAG, Log.getStackTraceString(e));
        }
    }

    @Override
    public void openRootFragment(Class<? extends BaseFragment> clazz, @Nullable Bundle params) {
        try {
            //remove all fragments from backstack
            FragmentManager fragmentManager = getSupportFragmentManager();
            // Each entry is popped by its id, inclusive, which clears the whole stack before the
            // new root is pushed onto the back stack.
            for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++) {
                getSupportFragmentManager()
                    .popBackStack(getSupportFragmentManager().getBackStackEntryAt(i).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        } catch (Exception e) {
            Log.e(e.getMessage(), e.getMessage(), e);
        }
        openFragment(clazz, true, params);
    }

    @Override
    public void closeFragment(BaseFragment baseFragment) {
        try {
            updateFromBackPressed();
            hideKeyboard();
        } catch (Exception e) {
            Log.e(e.getMessage(), e.getMessage(), e);
        }
        super.onBackPressed();
    }

    @Override
    public void setToolbarMode(ToolbarMode toolbarMode) {
        RelativeLayout.LayoutParams params =
            (RelativeLayout.LayoutParams) mContentContainer.getLayoutParams();
        switch (toolbarMode) {
            case OVER:
                TypedArray a = obtainStyledAttributes(new int[]{R.attr.actionBarSize});
                params.topMargin = a.getDimensionPixelSize(0, 0);
                a.recycle();
                break;
            case OVERLAP:
                params.topMargin = 0;
                break;
        }
        mContentContainer.invalidate();
    }

    /**
     * Gives a name like "Foo_1234". The hash code keeps two instances of the same class apart on
     * the back stack.
     */
    protected String getTag(Fragment fragment) {
        return fragment.getClass().getSimpleName() + "_" + fragment.hashCode();
    }

    protected BackPressedListener backPressedListener;

    @Override
    public void setBackPressedListener(BackPressedListener backPressedListener) {
        this.backPressedListener = backPressedListener;
    }

    /**
     * A registered listener can swallow the press. With one entry or none left, the activity
     * finishes. Otherwise the top fragment's onClose is called and the pop is left to it; this
     * method does not pop by itself.
     */
    @Override
    public void onBackPressed() {

        if (backPressedListener != null && backPressedListener.skipBackPressed()) {

            // do nothing, the listener consumed the back press
            return;
        } else {

            FragmentManager fragmentManager = getSupportFragmentManager();
            if (fragmentManager.getBackStackEntryCount() <= 1) {
                finish();
                return;
            }
            Fragment fragment = fragmentManager.findFragmentByTag(fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1)
                .getName());
            if (fragment instanceof BaseFragment) {
                ((BaseFragment) fragment).onClose();
            }
        }
    }

    protected void hideLastFragment(long milliseconds) {
        new Handler().postDelayed(() -> {
            // The delay lets the activity start finishing before this runs, so it is checked again
            // inside the callback.
            if (isFinishing()) return;
            try {
                FragmentManager fragmentManager = getSupportFragmentManager();
                if (fragmentManager.getBackStackEntryCount() > 1) {
                    Fragment fragment = fragmentManager.findFragmentByTag(getSupportFragmentManager()
                        .getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 2)
                        .getName());
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.hide(fragment);
                    transaction.commitAllowingStateLoss();
                }
            } catch (Exception e) {
                Log.e(e.getMessage(), e.getMessage(), e);
            }
        }, milliseconds);
    }

    /**
     * Affects only the entry at count-2, the one that becomes visible after the top is popped.
     * With one entry or none, it does nothing.
     */
    protected void updateFromBackPressed() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.getBackStackEntryCount() > 1) {
            Fragment fragment = fragmentManager.findFragmentByTag(fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 2).getName());
            if (fragment instanceof BaseFragment) {
                BaseFragment baseFragment = (BaseFragment) fragment;
                baseFragment.onResumeFromBackStack();
                baseFragment.initToolbar(mToolbar);
                baseFragment.updateToolbarState();
            }
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.show(fragment);
            transaction.commitAllowingStateLoss();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every attached fragment gets the result, not just the one that made the request, so each
        // must check requestCode itself.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * The keyboard is hidden through the focused view's window token. With no focused view or no
     * token, nothing happens.
     */
    protected void hideKeyboard() {
        InputMethodManager imManager =
            (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (getCurrentFocus() != null) {
            IBinder windowToken = getCurrentFocus().getWindowToken();
            if (windowToken != null) {
                imManager.hideSoftInputFromWindow(windowToken, 0);
            }
        }
    }

    @Override
    public void showProgress() {
        // runOnUiThread runs at once on the UI thread but posts from other threads, so finishing
        // is checked both before and inside the runnable.
        if (isFinishing()) return;
        runOnUiThread(() -> {
            if (isFinishing()) return;
            progressView.setVisibility(View.VISIBLE);
        });
    }

    @Override
    public void hideProgress() {
        if (isFinishing()) return;
        runOnUiThread(() -> {
            if (isFinishing()) return;
            progressView.setVisibility(View.GONE);
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so its inflation interceptors apply to every view
        // this activity inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
