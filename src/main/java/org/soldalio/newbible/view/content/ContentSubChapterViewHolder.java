/*
 * Shows the second contents level: for one chapter, a six-column grid of the integers that
 * TextDBService loads asynchronously. show stores the chapter, sets the toolbar and title, builds
 * a fresh adapter and starts the load; updateList fills the adapter when the result arrives.
 * Tapping an item passes its integer as rank to TextDataService, which starts loading the page,
 * and to the ContentNavigationHandler, which opens the text view for that chapter.
 */
package org.soldalio.newbible.view.content;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import expositors.study.bible.commentary.R;

import io.reactivex.disposables.Disposable;

import java.util.List;

import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.adapter.recycler.ContentSubAdapter;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.TextDBService;
import org.soldalio.newbible.service.db.TextDataService;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.RxUtil;
import org.soldalio.newbible.util.ScreenUtil;
import org.soldalio.newbible.util.Settings;

class ContentSubChapterViewHolder {

    RecyclerView recyclerView;
    TextView titleTextView;
    View divider;

    /**
     * Kept from show so that onItemClick can pass them on.
     */
    protected long chapterId;
    protected String chapterTitle;

    private ContentSubAdapter adapter;
    /**
     * The subscription for the current list load; it is disposed when a new load starts.
     */
    private Disposable loading;
    private View rootView;
    private ContentNavigationHandler navigationHandler;

    public ContentSubChapterViewHolder(View rootView, ContentNavigationHandler navigationHandler) {
        ButterKnife.bind(this, rootView);
        this.rootView = rootView;
        this.navigationHandler = navigationHandler;
        // The divider colour is chosen once, when the holder is built, so a later day or night
        // switch does not recolour it.
        divider.setBackgroundResource(Settings.getInstance().isDayMode() ?
                R.color.content_divider : R.color.divider_n);
        BaseRecyclerViewAdapter.addTopSpaceDecoration(recyclerView,
                ScreenUtil.getDimenPixelSize(R.dimen.indent_xsmall), getSpanCount());
    }

    private Context getContext(){
        return rootView.getContext();
    }

    public void show(long chapterId, String chapterTitle) {
        rootView.setBackgroundColor(ColorUtil.getBackgroundColor());
        this.chapterId = chapterId;
        this.chapterTitle = chapterTitle;
        rootView.setVisibility(View.VISIBLE);
        updateToolbarTitle();
        // This linear manager is replaced at once by the grid that initRecyclerView sets.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is created before loadModels, so updateList has a target. A new adapter on
        // each show also clears the previous chapter's items.
        initRecyclerView();
        loadModels(chapterId);
        setTitle(chapterTitle);
    }

    public void updateToolbarTitle() {
        navigationHandler.setToolbarTitle(R.string.contents_title_chapters);
    }

    private void loadModels(long chapterId) {
        // A list still loading for an earlier chapter is dropped.
        if (loading != null) {
            loading.dispose();
        }
        // Each result replaces the adapter's whole list through updateList.
        loading = DaoServiceFactory.getInstance().getService(TextDBService.class)
                .getChapterTextListObservable(chapterId)
                .compose(RxUtil.applyNetSchedulers())
                .subscribe(this::updateList);
    }

    private void initRecyclerView() {
        adapter = new ContentSubAdapter(this::onItemClick);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), getSpanCount()));
        recyclerView.setAdapter(adapter);
    }

    private void updateList(List<Integer> pageNumList) {
        // Guards against a result arriving when no adapter has been built.
        if (adapter == null){
            return;
        }
        adapter.setItemsList(pageNumList);
        adapter.notifyDataSetChanged();
    }

    protected void setTitle(String title) {
        if (titleTextView == null){
            return;
        }
        titleTextView.setText(title);
    }

    /**
     * The model at the position is used as rank. Page loading starts before navigation.
     */
    protected void onItemClick(int position) {
        int rank = adapter.getModel(position);
        TextDataService.doLoadPageModels(chapterId, rank);
        navigationHandler.openTextChapterView(chapterId, chapterTitle, rank);
    }

    public void hide() {
        rootView.setVisibility(View.GONE);
    }

    /**
     * Visibility alone decides this. hide keeps the adapter and any pending load.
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
