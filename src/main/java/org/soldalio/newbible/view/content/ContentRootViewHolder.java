/*
 * Drives the top contents level: a two-column grid of chapters from ChapterCache plus recent
 * chapters from LastChaptersService, filtered by the content type stored in Settings. Tapping a
 * chapter asks the ContentNavigationHandler to open its sub-chapter view. Each show rebuilds the
 * adapter from the cache and the recent list, so their current state appears every time the view
 * is shown.
 */
package org.soldalio.newbible.view.content;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import expositors.study.bible.commentary.R;

import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.adapter.recycler.ContentRootAdapter;
import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.service.LastChaptersService;
import org.soldalio.newbible.service.db.cache.ChapterCache;
import org.soldalio.newbible.util.ScreenUtil;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.view.layoutmanager.ContentsGridLayoutManager;

class ContentRootViewHolder {

    /**
     * Set by ButterKnife.bind, which must run before initView uses it.
     */
    RecyclerView contentsRootRecyclerView;

    private ContentRootAdapter adapter;

    private Settings settings = Settings.getInstance();

    private ContentNavigationHandler navigationHandler;

    private View rootView;

    public ContentRootViewHolder(View rootView, ContentNavigationHandler navigationHandler) {
        // Binding comes first because initView and the decoration below both use the recycler
        // view.
        ButterKnife.bind(this, rootView);
        this.navigationHandler = navigationHandler;
        this.rootView = rootView;
        initView();
        // The top-space decoration is added only here, while initView runs again on every show.
        BaseRecyclerViewAdapter.addTopSpaceDecoration(contentsRootRecyclerView,
                ScreenUtil.getDimenPixelSize(R.dimen.indent_large), getSpanCount());
    }

    private Context getContext(){
        return rootView.getContext();
    }

    private void initView() {
        // A plain grid manager and a null adapter detach the previous adapter before a new one is
        // built; initRecyclerView then replaces both.
        contentsRootRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), getSpanCount()));
        contentsRootRecyclerView.setAdapter(null);
        adapter = new ContentRootAdapter(ChapterCache.getInstance().getChapterList(),
                LastChaptersService.getInstance().getLastChaptersModels(),
                this::onItemClick);
        initRecyclerView(adapter.getLastModelsCount());
    }

    private void initRecyclerView(int lastModelsCount) {
        // The layout manager gets the adapter's count of recent-chapter models, so the adapter
        // must exist before this runs.
        contentsRootRecyclerView.setLayoutManager(new ContentsGridLayoutManager(getContext(), getSpanCount(), lastModelsCount));
        contentsRootRecyclerView.setAdapter(adapter);
        // The filter is applied before notifyDataSetChanged, so the first drawn list is already
        // filtered.
        adapter.setFilterType(settings.getContentTypeFilter());
        adapter.notifyDataSetChanged();
    }

    protected void onItemClick(int position) {
        Chapter chapter = adapter.getModel(position);
        // Positions with no chapter model are ignored.
        if (chapter == null) return;
        navigationHandler.openSubChapterView(chapter.getId(), chapter.getTitle());
    }

    /**
     * Reapplies the current filter from Settings. It does nothing while no adapter exists.
     */
    public void doFilter() {
        if(adapter == null) return;
        adapter.setFilterType(settings.getContentTypeFilter());
        adapter.notifyDataSetChanged();
    }

    public void show() {
        rootView.setVisibility(View.VISIBLE);
        initView();
    }

    /**
     * The column count shared by both layout managers and the top-space decoration.
     */
    protected int getSpanCount() {
        return 2;
    }
}
