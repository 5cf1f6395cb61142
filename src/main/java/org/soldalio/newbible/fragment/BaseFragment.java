/*
 * Base for the app's screens. onCreateView inflates the subclass layout, binds ButterKnife views
 * and paints the background. onViewCreated then takes the activity as the navigation handler if
 * none was set and it implements one, and it calls the onCreateView(Bundle) hook and initActions
 * in that order. The fragment is registered with the default EventBus from onStart to onStop, so a
 * settings change repaints its background. RxJava subscriptions added through addDisposable are
 * cleared in onDestroy, and the bound views are released in onDestroyView.
 */
package org.soldalio.newbible.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import expositors.study.bible.commentary.R;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.soldalio.newbible.event.SettingsChangeEvent;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.ScreenUtil;
import org.soldalio.newbible.util.Settings;

/**
 * Screen shown by BaseFragmentNavigatorActivity. It inflates getLayoutResourceId(), binds the
 * views, and then runs initActions(). The activity hands it the navigation handler and the shared
 * toolbar before it is added.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * The Settings singleton, fetched when the fragment is constructed.
     * FoldersListFragment.openChapter writes to it through a fragment.
     */
    protected Settings settings = Settings.getInstance();
    /**
     * Set through setNavigationHandler, or in onViewCreated from an activity that implements the
     * interface. It can stay null, which the toolbar and close helpers check for.
     */
    protected NavigationHandler mNavigationHandler;
    /**
     * Set only by initToolbar. updateToolbarState() and setToolbarShadowVisibility do nothing
     * while it is null.
     */
    protected Toolbar mToolbar;
    /**
     * Cleared only in onDestroy, so a subscriber can still fire after onDestroyView. It must then
     * check getView(), as FoldersListFragment does.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private Unbinder unbinder;

    public interface NavigationHandler {

        void openFragment(Class<? extends BaseFragment> clazz, boolean addToBackStack, @Nullable Bundle params);

        void openFragment(Class<? extends BaseFragment> clazz, boolean addToBackStack, @Nullable Bundle params,
            boolean hideLastFragment);

        void openRootFragment(Class<? extends BaseFragment> clazz, @Nullable Bundle params);

        void closeFragment(BaseFragment baseFragment);

        void setToolbarMode(ToolbarMode toolbarMode);

        void setBackPressedListener(BackPressedListener backPressedListener);

        void bindCustomToolbar(Toolbar toolbar);

        void closeNavigationDrawer();

        void lockDrawer(boolean lock);

        void showProgress();

        void hideProgress();

        enum ToolbarMode {
            OVER, OVERLAP
        }

        interface BackPressedListener {
            /**
             * True consumes the back press.
             */
            boolean skipBackPressed();
        }
    }

    /**
     * The layout inflated for the screen; called once per view creation.
     */
    protected abstract int getLayoutResourceId();

    /**
     * Runs last in onViewCreated, after binding and the hook, so both the views and the handler
     * fallback are in place.
     */
    protected abstract void initActions();

    public void setNavigationHandler(NavigationHandler navigationHandler) {
        mNavigationHandler = navigationHandler;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutResourceId(), container, false);
        // Binding must happen before initActions so that subclass @BindView fields are set; the
        // Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        prepareBackgroundColor(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This only fills in a missing handler; one set earlier through setNavigationHandler takes
        // precedence.
        if (mNavigationHandler == null && getActivity() instanceof NavigationHandler) {
            mNavigationHandler = (NavigationHandler) getActivity();
        }
        // This is the app's own overload with a Bundle, called here rather than by Android, and it
        // runs after the framework's onCreateView.
        onCreateView(savedInstanceState);
        initActions();
    }

    /**
     * Runs after the views are bound and before initActions.
     */
    public void onCreateView(Bundle savedInstanceState) {
    }

    @Override
    public void onStart() {
        super.onStart();
        // The check avoids the exception EventBus throws when the same subscriber is registered
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        // Pairs with the registration in onStart, so a stopped screen receives no events.
        // Registering works only because onEvent below gives this class a @Subscribe method.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // unbinder stays null if onCreateView never ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }

    protected void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    /**
     * Resets the shared toolbar for this screen: no menu, no title view of the pager screens and
     * the day or night colours.
     */
    public void initToolbar(Toolbar toolbar) {
        mToolbar = toolbar;
        toolbar.getMenu().clear();
        toolbar.setTitle("");
        toolbar.setVisibility(View.VISIBLE);
        View contentView = toolbar.findViewById(R.id.contentView);
        if (contentView != null) {
            contentView.setVisibility(View.GONE);
        }
        // A screen opened after one that overlapped the toolbar (the search) starts below it.
        if (mNavigationHandler != null) {
            mNavigationHandler.setToolbarMode(NavigationHandler.ToolbarMode.OVER);
        }
    }

    /**
     * Does nothing until initToolbar has supplied a toolbar.
     */
    public void updateToolbarState() {
        if (mToolbar != null) {
            updateToolbarState(mToolbar);
        }
    }

    protected void updateToolbarState(Toolbar toolbar) {
        // The resource comes from the overridable getToolBarBackgroundResource; ColorUtil then
        // styles the toolbar's contents.
        toolbar.setBackgroundResource(getToolBarBackgroundResource());
        ColorUtil.getInstance().prepareToolbar(toolbar);
    }

    protected int getToolBarBackgroundResource() {
        return ColorUtil.getToolBarBackgroundResource();
    }

    protected void setToolbarShadowVisibility(boolean visible) {
        if (mToolbar != null) {
            // An elevation of 0 removes the shadow; otherwise the toolbar_elevation dimension,
            // converted to pixels, is applied.
            ViewCompat.setElevation(mToolbar, visible ? ScreenUtil.getDimenPixelSize(R.dimen.toolbar_elevation) : 0);
        }
    }

    /**
     * Called by the activity when this screen is shown again after the one above it closed.
     */
    public void onResumeFromBackStack() {
        if (mNavigationHandler != null) {
            mNavigationHandler.setToolbarMode(NavigationHandler.ToolbarMode.OVER);
        }
    }

    public void onClose() {
        // Closing goes through the handler; with no handler, the call does nothing.
        if (mNavigationHandler != null) {
            mNavigationHandler.closeFragment(this);
        }
    }

    protected int getDimenPixelSize(int dimenRes) {
        return ScreenUtil.getDimenPixelSize(dimenRes);
    }

    protected void hideKeyBoard() {
        ScreenUtil.hideKeyboard(getActivity());
    }

    /**
     * Subclasses can override this to change the colour used by both the first paint and the
     * repaint after a settings change.
     */
    protected int getBackgroundColor() {
        return ColorUtil.getBackgroundColor();
    }

    protected void prepareBackgroundColor(View view) {
        view.setBackgroundColor(getBackgroundColor());
    }

    protected void updateBackgroundColor() {
        // There is no view before onCreateView or after onDestroyView, so the repaint is skipped
        // then.
        if (getView() != null) {
            prepareBackgroundColor(getView());
        }
    }

    /**
     * Delivered on the main thread, because it changes a view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SettingsChangeEvent event) {
        updateBackgroundColor();
    }
}
