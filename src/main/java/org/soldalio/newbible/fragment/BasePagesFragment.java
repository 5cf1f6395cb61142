/*
 * Base for fragments that show a pager of pages under a toolbar whose title, content, favorites
 * and search buttons it wires up. In onCreateView it builds the toolbar and lets subclasses
 * prepare the content holder, restoring extra state only when a saved bundle exists. In
 * initActions it creates the adapter, jumps to the page stored in settings, and only then attaches
 * the page listener. That listener saves each newly selected page back through updateTitle. The
 * settings object and the back stack service are shared with other screens, and several EventBus
 * events drive saving, hint animation and background refresh.
 */
package org.soldalio.newbible.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.jakewharton.rxbinding2.view.RxView;

import expositors.study.bible.commentary.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.soldalio.newbible.event.OnPageChangeEvent;
import org.soldalio.newbible.event.PagesSwipeHintHideEvent;
import org.soldalio.newbible.event.SavePagePositionEvent;
import org.soldalio.newbible.event.SettingsChangeEvent;
import org.soldalio.newbible.event.UpdatePagePositionEvent;
import org.soldalio.newbible.service.BackStackService;
import org.soldalio.newbible.service.PowerManagerService;
import org.soldalio.newbible.util.ScreenUtil;
import org.soldalio.newbible.view.VectorCompatTextView;
import org.soldalio.newbible.view.ViewPagerCustomDuration;
import org.soldalio.newbible.view.animation.ContentTitlePageAnimator;
import org.soldalio.newbible.view.impl.OnPageChangeListenerImpl;

public abstract class BasePagesFragment extends BaseFragment {

    /**
     * Bound from the layout by BasePagesFragment_ViewBinding, together with contentContainer.
     */
    ViewPagerCustomDuration pagesViewPager;
    View contentContainer;

    private View contentView;
    VectorCompatTextView toolbarTitle;
    private PagerAdapter adapter;
    /**
     * When true, page selection does not start the power manager service; set through
     * setLockPowerManagerState.
     */
    private boolean lockPowerManager = false;

    /**
     * Calls updateTitle only once toolbarTitle has been found, since the title view comes from the
     * toolbar inflated just before.
     */
    @Override
    public void initToolbar(Toolbar toolbar) {
        inflateToolbarMenu(toolbar);
        if (toolbarTitle != null)
            updateTitle();
    }

    public void inflateToolbarMenu(Toolbar toolbar) {
        super.initToolbar(toolbar);
        toolbar.inflateMenu(R.menu.menu_pages);

        mToolbar.findViewById(R.id.contentView).setVisibility(View.VISIBLE);
        mToolbar.setTitle("");
        initMainToolbar();

    }

    /**
     * Looks up the title view and hooks the content, favorites and search buttons; each click
     * clears the back stack before delegating. It runs from onCreateView, inflateToolbarMenu and
     * setAdapter, and each run adds another set of click subscriptions.
     */
    protected void initMainToolbar() {

        toolbarTitle = mToolbar.findViewById(R.id.toolbarTitle);

        preparePageToolbarState();

        toolbarTitle.setPaintFlags(toolbarTitle.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        updateTitle("");

        // Bible mode cuts long titles in the middle, so both the start and the end of the title
        // stay visible.
        toolbarTitle.setEllipsize(settings.isBible() ? TextUtils.TruncateAt.MIDDLE : TextUtils.TruncateAt.END);

        contentView = mToolbar.findViewById(R.id.contentView);
        View favoritesButton = mToolbar.findViewById(R.id.favoritesButton);
        View searchButton = mToolbar.findViewById(R.id.searchButton);

        if (contentView != null)
            addDisposable(RxView
                    .clicks(contentView)
                    .subscribe( o -> {
                        BackStackService.getInstance().clear();
                        onContentClick();
                    }));


        if (favoritesButton != null) {
            addDisposable(RxView
                    .clicks(favoritesButton)
                    .subscribe( o -> {
                        BackStackService.getInstance().clear();
                        openFavoritesFragment();
                    }));
        }

        if (searchButton != null) {
            addDisposable(RxView
                    .clicks(searchButton)
                    .subscribe( o -> {
                        BackStackService.getInstance().clear();
                        openSearchFragment();
                    }));
        }
    }

    /**
     * Colors the title text and its drawable with the day or night icon color from settings.
     */
    private void preparePageToolbarState() {
        boolean dayMode = settings.isDayMode();
        @ColorRes int color = dayMode
                ? R.color.toolbar_icon_color
                : R.color.toolbar_icon_color_n;

        toolbarTitle.setTextColor(ContextCompat.getColor(toolbarTitle.getContext(), color));
        toolbarTitle.setDrawableCompatColor(ContextCompat.getColor(toolbarTitle.getContext(), color));
    }


    /**
     * postInitContentViewHolder runs only when the fragment is being recreated from a saved
     * bundle.
     */
    @Override
    public void onCreateView(Bundle savedInstanceState) {
        initMainToolbar();
        initContentViewHolder(contentContainer);
        if (savedInstanceState == null)
            return;
        postInitContentViewHolder(savedInstanceState);
    }

    protected void initContentViewHolder(View contentContainer) {

    }

    protected void postInitContentViewHolder(Bundle savedInstanceState) {
    }

    protected void onContentClick() {
    }


    @Override
    protected void initActions() {
        // The keyboard is hidden at once and again after 500 ms, in case it reappears while the
        // screen settles; the delayed call checks that the pager still exists.
        ScreenUtil.hideKeyboard(getActivity());
        pagesViewPager.postDelayed(() -> {
            if (pagesViewPager != null)
                ScreenUtil.hideKeyboard(getActivity());
        }, 500);
        // The adapter is set before initListeners, so the first jump to the saved page happens
        // before the page listener is attached.
        setAdapter(getPageCount());
        initListeners();
    }

    

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PagesSwipeHintHideEvent event) {
        animateContentButton();
    }

    /**
     * Plays the title animation once: the flag is cleared and saved before it starts. The delayed
     * check skips the animation if the fragment has lost its activity in the meantime.
     */
    private void animateContentButton() {
        if (!settings.isAnimateContentTitle())
            return;
        contentView.postDelayed(() -> {
            if (getActivity() == null || contentView == null)
                return;
            settings.setAnimateContentTitle(false);
            settings.save();
            ContentTitlePageAnimator animator = new ContentTitlePageAnimator(toolbarTitle);
            animator.start();
        }, 1000);
    }

    protected abstract PagerAdapter getAdapter(int pageCount);

    protected abstract int getPageCount();

    protected abstract void openSearchFragment();

    protected abstract void openFavoritesFragment();

    protected ViewPagerCustomDuration getViewPager() {
        return pagesViewPager;
    }

    protected void initListeners() {
        pagesViewPager.setOffscreenPageLimit(getOffscreenPageLimit());

        pagesViewPager.addOnPageChangeListener(new OnPageChangeListenerImpl() {
            @Override
            public void onPageSelected(int position) {
                // Example: the saved last page is 3 and the user swipes to 4. The back stack is
                // cleared, OnPageChangeEvent(4) is posted, and updateTitle stores 4 as the new
                // last page.
                if(!lockPowerManager) {
                    PowerManagerService.getInstance().start();
                }
                if (position != settings.getLastPage())
                    BackStackService.getInstance().clear();
                if (mNavigationHandler != null)
                    mNavigationHandler.setBackPressedListener(null);
                EventBus.getDefault().post(new OnPageChangeEvent(position));
                updateTitle();
            }
        });

    }

    protected void updateTitle(String title) {
        if (toolbarTitle != null)
            toolbarTitle.setText(title);
    }

    protected int getCurrentItem() {
        return pagesViewPager.getCurrentItem();
    }

    /**
     * Builds a fresh adapter for the given page count, restores the saved page, and posts
     * UpdatePagePositionEvent after 1000 ms. The title is refreshed again after 400 ms, once the
     * pager has laid out its pages.
     */
    protected void setAdapter(int pagesCount) {
        adapter = getAdapter(pagesCount);
        pagesViewPager.setAdapter(adapter);
        moveToNewPosition(1000);
        initMainToolbar();
        pagesViewPager.postDelayed(this::updateTitle, 400);
    }

    public void moveToNewPosition() {
        moveToNewPosition(600);
    }

    /**
     * Jumps without animation to the page stored in settings, then posts
     * UpdatePagePositionEvent(true) after the given delay. The no-argument form uses 600 ms.
     */
    public void moveToNewPosition(long delay) {
        setCurrentPosition(settings.getLastPage());
        updateTitle();
        pagesViewPager.postDelayed(() -> EventBus.getDefault().post(new UpdatePagePositionEvent(true)), delay);
    }

    protected void setCurrentPosition(int pagePosition) {
        pagesViewPager.setCurrentItem(pagePosition, false);
    }

    protected int getOffscreenPageLimit() {
        return 2;
    }

    /**
     * Does nothing while the pager or settings is still null; otherwise it writes the current item
     * as the last page and saves it.
     */
    protected void savePagePosition() {
        if (pagesViewPager != null && settings != null) {
            settings.setLastPage(pagesViewPager.getCurrentItem());
            settings.save();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        System.gc();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SavePagePositionEvent event) {
        savePagePosition();
    }

    /**
     * Here it only saves the current page position; setAdapter, moveToNewPosition and page
     * selection all reach savePagePosition through this method.
     */
    protected void updateTitle() {
        savePagePosition();
    }

    protected void setLockPowerManagerState(boolean isLock) {
        lockPowerManager = isLock;
    }

    /**
     * True until setAdapter has run.
     */
    protected boolean isEmptyAdapter() {
        return adapter == null;
    }

    protected View getPagerView(){
        return pagesViewPager;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_pages;
    }

    @Override
    protected int getBackgroundColor() {
        return settings.getPageBgColor();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SettingsChangeEvent event) {
        updateBackgroundColor();
    }
}
