/*
 * Shows the third contents level: a six-column grid of entries for one chapter, read from a
 * database Cursor that TextDBService delivers asynchronously. show builds a fresh adapter, sets
 * the toolbar and title, and starts the query; initAdapter hands the cursor to the adapter when it
 * arrives. Tapping an entry saves the chapter's last page in Settings and tells BackStackService
 * which text page to show. It then closes the cursor and passes control to the
 * ContentNavigationHandler.
 */
package org.soldalio.newbible.view.content;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.ButterKnife;

import expositors.study.bible.commentary.R;

import io.reactivex.disposables.Disposable;

import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.adapter.recycler.ContentTextChapterAdapter;
import org.soldalio.newbible.service.BackStackService;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.TextDBService;
import org.soldalio.newbible.service.db.cache.ChapterCache;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.RxUtil;
import org.soldalio.newbible.util.ScreenUtil;
import org.soldalio.newbible.util.Settings;

class ContentTextChapterViewHolder {

    RecyclerView recyclerView;
    TextView titleTextView;

    /**
     * Kept from show for the lookups in onItemClick.
     */
    private long chapterId;
    private int chapterNum;

    private Settings settings = Settings.getInstance();
    private ContentTextChapterAdapter textChapterAdapter;
    /**
     * The subscription for the current cursor query.
     */
    private Disposable loading;
    private View rootView;
    private ContentNavigationHandler navigationHandler;

    public ContentTextChapterViewHolder(View rootView, ContentNavigationHandler navigationHandler) {
        ButterKnife.bind(this, rootView);
        this.rootView = rootView;
        this.navigationHandler = navigationHandler;
        BaseRecyclerViewAdapter.addTopSpaceDecoration(recyclerView,
                ScreenUtil.getDimenPixelSize(R.dimen.indent_xsmall), getSpanCount());
    }

    private Context getContext(){
        return rootView.getContext();
    }

    /**
     * chapterNum is also used as the part number for the cursor query.
     */
    public void show(long chapterId, int chapterNum, String title) {
        // The background colour is read on each show, so it follows the current colour setting.
        rootView.setBackgroundColor(ColorUtil.getBackgroundColor());
        this.chapterId = chapterId;
        this.chapterNum = chapterNum;
        rootView.setVisibility(View.VISIBLE);
        navigationHandler.setToolbarTitle(R.string.contents_title_verse);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), getSpanCount()));
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // A new adapter on each show, so no cursor from an earlier chapter stays bound.
        textChapterAdapter = new ContentTextChapterAdapter(this::onItemClick);
        recyclerView.setAdapter(textChapterAdapter);
        // A query still running for an earlier show is dropped, so its cursor cannot reach this
        // adapter.
        if (loading != null) {
            loading.dispose();
        }
        loading = DaoServiceFactory.getInstance().getService(TextDBService.class)
                .getContentTextCursorObservable(chapterId, chapterNum)
                .compose(RxUtil.applyNetSchedulers())
                .subscribe(this::initAdapter);
        setTitle(title);
    }

    /**
     * Replaces the adapter's cursor and redraws every cell at once.
     */
    private void initAdapter(Cursor cursor) {
        textChapterAdapter.setCursor(cursor);
        textChapterAdapter.notifyDataSetChanged();
    }

    protected void setTitle(String title) {
        titleTextView.setText(title);
    }

    protected void onItemClick(int position) {
        // Once a tap has closed the cursor, further taps do nothing until show loads a new one.
        if (textChapterAdapter.isCloseCursor()){
            return;
        }
        // The last page is looked up in ChapterCache by chapter id and number and saved right
        // away.
        int lastPage = ChapterCache.getInstance().getPosition(chapterId, chapterNum);
        settings.setLastPage(lastPage);
        settings.save();

        // The rank minus one is stored as the page position; example: rank 5 gives position 4. It
        // is read here, before closeCursor below.
        BackStackService.getInstance().setTextPagePosition(textChapterAdapter.getRank(position) - 1);
        BackStackService.getInstance().setAnimate(true);

        settings.setKillProcess(false);
        // The cursor is closed before the hand-off, so this holder keeps no open cursor once the
        // text view opens.
        textChapterAdapter.closeCursor();
        navigationHandler.onTextSelect();
    }

    public void hide() {
        rootView.setVisibility(View.GONE);
    }

    /**
     * Visibility alone decides this; hide only changes visibility.
     */
    public boolean isShow() {
        return rootView.getVisibility() == View.VISIBLE;
    }

    /**
     * The column count shared by the grid and the top-space decoration.
     */
    protected int getSpanCount() {
        return 6;
    }
}
