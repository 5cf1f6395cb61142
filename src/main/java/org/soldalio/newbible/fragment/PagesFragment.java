/*
 * Drives a pager of chapter pages, whose count and chapters come from ChapterCache, together with
 * a table-of-contents overlay kept in a ContentViewHolder. onContentClick opens the overlay: it
 * hides the toolbar, locks the drawer and sends back presses to the holder. The holder's close
 * callback undoes each of these. Each page change goes through updateTitle, which sets the title
 * and then, on a worker thread, saves the position, pauses audio that is playing another page and
 * records the chapter id. Audio progress comes in through a SoundPageListener that moves to the UI
 * thread, turns the pager if needed and posts EventBus events so pages can highlight the verse.
 */
package org.soldalio.newbible.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.soldalio.newbible.adapter.pager.PageFragmentAdapter;
import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.event.DrawerOpenedEvent;
import org.soldalio.newbible.event.HideSelectedEvent;
import org.soldalio.newbible.event.SoundNextVerseEvent;
import org.soldalio.newbible.event.SoundStopPageEvent;
import org.soldalio.newbible.service.LastChaptersService;
import org.soldalio.newbible.service.db.cache.ChapterCache;
import org.soldalio.newbible.sound.SoundHelper;
import org.soldalio.newbible.sound.listener.page.SoundPageListener;
import org.soldalio.newbible.view.content.ContentViewHolder;

public class PagesFragment extends BasePagesFragment {

    /**
     * Null until initSoundPageListener runs, and handed to SoundHelper only 1.5 s after it is
     * created.
     */
    private SoundPageListener soundPageListener;
    private ContentViewHolder contentViewHolder;

    @Override
    protected int getPageCount() {
        return ChapterCache.getInstance().getPageCount();
    }

    @Override
    protected PagerAdapter getAdapter(int pageCount) {
        return new PageFragmentAdapter(getChildFragmentManager(), pageCount);
    }

    @Override
    protected void initContentViewHolder(View view) {
        // The callback gets whether the overlay closed after verses were selected. In that case
        // the pager first jumps to the new position. It then restores the toolbar, drawer and back
        // handling that onContentClick changed.
        contentViewHolder = new ContentViewHolder(view, isSelectVerses -> {
            if (isSelectVerses) {
                moveToNewPosition();
            }
            setToolbarShadowVisibility(true);
            mNavigationHandler.setToolbarMode(NavigationHandler.ToolbarMode.OVER);
            mToolbar.setVisibility(View.VISIBLE);
            mNavigationHandler.lockDrawer(false);
            mNavigationHandler.setBackPressedListener(null);

        });
    }

    @Override
    protected void postInitContentViewHolder(Bundle savedInstanceState) {
        // Reads the keys written in onSaveInstanceState. The bundle is used without a null check,
        // so it must not be null.
        boolean show = savedInstanceState.getBoolean("contentShow", false);
        if (!show) {
            return;
        }
        onContentClick();
        // Sets the holder as back-press handler again 100 ms after onContentClick has set it. This
        // is skipped if the navigation handler is null by then.
        new Handler().postDelayed(() -> {
            if (mNavigationHandler == null) {
                return;
            }
            mNavigationHandler.setBackPressedListener(getContentBackPressedListener());
        }, 100);
        // Restore goes in stages. A chapter id below 1 leaves the overlay at its top level. A
        // valid id opens the sub-chapter view, and a chapter number of 1 or more also opens its
        // text view. For example, id 5 with number 0 stops at the sub-chapter list.
        long chapterId = savedInstanceState.getLong("contentChapterId", 0);
        if (chapterId < 1) {
            return;
        }
        String title = savedInstanceState.getString("contentChapterTitle");
        contentViewHolder.openSubChapterView(chapterId, title);
        int chapterNum = savedInstanceState.getInt("contentChapterNum", 0);
        if (chapterNum < 1) {
            return;
        }
        contentViewHolder.openTextChapterView(chapterId, title, chapterNum);
    }

    /**
     * Returns the content holder itself, which serves as the back-press listener.
     */
    protected NavigationHandler.BackPressedListener getContentBackPressedListener() {
        return contentViewHolder;
    }

    @Override
    protected void openFavoritesFragment() {
        settings.clearNeedToBackMode();
        mNavigationHandler.openFragment(FoldersListFragment.class, true, null);
    }

    @Override
    protected void openSearchFragment() {
        settings.clearNeedToBackMode();
        mNavigationHandler.openFragment(SearchFragment.class, true, null);
    }

    @Override
    protected void initListeners() {
        // The sound listener is created before the base class sets up its own listeners.
        initSoundPageListener();
        super.initListeners();
    }

    @Override
    protected void updateTitle() {
        super.updateTitle();
        if (getPagerView() == null) {
            return;
        }

        // May be null for a position with no cached chapter, in which case the title set by super
        // stays.
        Chapter tempChapter = ChapterCache.getInstance().getByPagePosition(getCurrentItem());

        if (tempChapter != null) {
            updateTitle(tempChapter.getTitle() + " " + tempChapter.getNum());
        }

        // Runs on a new thread for each call so the UI thread is not blocked. Audio is paused when
        // the page being played is not the page now shown, so swiping away halts playback.
        new Thread(() -> {
            savePagePosition();
            if (soundPageListener == null) {
                initSoundPageListener();
            }

            if (SoundHelper.getInstance().getCurrentPage() != getCurrentItem()) {
                SoundHelper.getInstance().pause();
            }

            if (tempChapter != null) {
                LastChaptersService.getInstance().putChapterID(tempChapter.getId());
            }
            System.gc();
        }).start();
    }

    private void initSoundPageListener() {
        // Drops callbacks once the fragment has no activity. Otherwise it forwards them to the UI
        // thread, because they touch the pager.
        soundPageListener = (page, pos) -> {
            if (getActivity() == null) {
                return;
            }
            getActivity().runOnUiThread(() -> onNextSoundPageUiThread(page, pos));
        };
        pagesViewPager.postDelayed(() -> SoundHelper.getInstance().setSoundPageListener(soundPageListener), 1500);
    }

    private void onNextSoundPageUiThread(int page, int pos) {
        // Clamps the reported page to the last page: page 12 with 10 pages gives 9. The unclamped
        // page is still sent in SoundNextVerseEvent.
        int curentPage = Math.min(getPageCount() - 1, page);

        int currentItem = getCurrentItem();
        boolean isNewPage = false;
        // Holds the power-manager lock and turns the pager 200 ms later when audio has moved to a
        // page other than the one shown.
        if (curentPage != currentItem) {
            setLockPowerManagerState(true);
            pagesViewPager.postDelayed(() -> {
                setCurrentPosition(curentPage);
            }, 200);
            isNewPage = true;
        }

        boolean finalNewPage = isNewPage;
        // Runs 500 ms later, after the 200 ms page switch. It tells the page that was shown to
        // stop its sound display, announces the verse position and then releases the lock.
        pagesViewPager.postDelayed(() -> {
            if (isEmptyAdapter()) {
                return;
            }
            if (curentPage != currentItem) {
                EventBus.getDefault().post(new SoundStopPageEvent(currentItem));
            }
            EventBus.getDefault().post(new SoundNextVerseEvent(pos, page, finalNewPage));
            setLockPowerManagerState(false);
        }, 500);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Replays the current playback position so the pager catches up with audio that went on
        // while the fragment was paused.
        if (SoundHelper.getInstance().isPlay() && soundPageListener != null) {
            soundPageListener.onNextSoundPage(SoundHelper.getInstance().getCurrentPage(), SoundHelper.getInstance().getCurrentPosition());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DrawerOpenedEvent event) {
        if (pagesViewPager == null) {
            return;
        }
        if (pagesViewPager.getCurrentItem() >= 0) {
            EventBus.getDefault().post(new HideSelectedEvent(pagesViewPager.getCurrentItem()));
        }
    }

    @Override
    protected int getOffscreenPageLimit() {
        // Keeps three pages on each side of the current one alive.
        return 3;
    }

    @Override
    protected void onContentClick() {
        // Null until initContentViewHolder has run.
        if (contentViewHolder == null) {
            return;
        }
        settings.clearNeedToBackMode();
        setToolbarShadowVisibility(false);
        mNavigationHandler.setToolbarMode(NavigationHandler.ToolbarMode.OVERLAP);
        mToolbar.setVisibility(View.GONE);
        contentViewHolder.show();
        mNavigationHandler.lockDrawer(true);
        mNavigationHandler.setBackPressedListener(contentViewHolder);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // These four keys are read back in postInitContentViewHolder.
        outState.putBoolean("contentShow", contentViewHolder.isShow());
        outState.putLong("contentChapterId", contentViewHolder.getChapterId());
        outState.putInt("contentChapterNum", contentViewHolder.getChapterNum());
        outState.putString("contentChapterTitle", contentViewHolder.getChapterTitle());
        super.onSaveInstanceState(outState);
        // Removes the support library's saved child-fragment state after super has stored it, so
        // the pager's page fragments are not restored from the bundle.
        outState.remove("android:support:fragments");
    }

}
