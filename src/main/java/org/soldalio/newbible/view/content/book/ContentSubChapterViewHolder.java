/*
 * Shows the sub-chapters of one chapter as a six-column grid under the chapter's title and opens
 * the text page for a tapped sub-chapter. show stores the parent chapter id, installs a fresh
 * empty adapter, starts loading and sets the title; the loaded list arrives later in updateList.
 * The Disposable kept in loading lets a later show cancel a load still running for an earlier
 * chapter. Taps pass the parent id together with the tapped node's id and title to the
 * ContentNavigationHandler.
 */
package org.soldalio.newbible.view.content.book;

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
import org.soldalio.newbible.adapter.recycler.book.ContentSubBookAdapter;
import org.soldalio.newbible.dao.model.Cchapter;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.book.CchapterDBService;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.RxUtil;
import org.soldalio.newbible.util.ScreenUtil;
import org.soldalio.newbible.util.Settings;

class ContentSubChapterViewHolder {
    private View rootView;

    /**
     * Parent chapter of the listed nodes, set by show and sent along with each tap.
     */
    protected long chapterId;

    private ContentSubBookAdapter adapter;
    private Disposable loading;

    View divider;

    RecyclerView recyclerView;

    TextView titleTextView;

    private ContentNavigationHandler navigationHandler;

    public ContentSubChapterViewHolder(View rootView, ContentNavigationHandler navigationHandler) {
        ButterKnife.bind(this, rootView);
        this.rootView = rootView;
        this.navigationHandler = navigationHandler;
        // The divider colour is picked once, from day or night mode at construction.
        divider.setBackgroundResource(Settings.getInstance().isDayMode() ? R.color.content_divider : R.color.divider_n);
        // The decoration span count matches the grid's 6 columns.
        BaseRecyclerViewAdapter.addTopSpaceDecoration(recyclerView, ScreenUtil.getDimenPixelSize(R.dimen.indent_xsmall), getSpanCount());
    }

    protected int getSpanCount() {
        return 6;
    }

    private Context getContext() {
        return rootView.getContext();
    }

    public void show(long id, String title) {
        rootView.setBackgroundColor(ColorUtil.getBackgroundColor());
        this.chapterId = id;
        rootView.setVisibility(View.VISIBLE);
        // initRecyclerView then installs the six-column grid and a new empty adapter, so the
        // previous chapter's items vanish before the load completes.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        initRecyclerView();
        loadModels(id);

        setTitle(title);
    }

    private void loadModels(long chapterId) {
        // A list still loading for an earlier chapter is dropped.
        if (loading != null) {
            loading.dispose();
        }
        // The loaded list goes to updateList on the schedulers from RxUtil.
        loading = DaoServiceFactory.getInstance().getService(CchapterDBService.class)
                .getCchapterListByRootIdObservable(chapterId)
                .compose(RxUtil.applyNetSchedulers())
                .subscribe(this::updateList);
    }

    private void initRecyclerView() {
        adapter = new ContentSubBookAdapter(this::onItemClick);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), getSpanCount()));
        recyclerView.setAdapter(adapter);
    }

    private void updateList(List<Cchapter> list) {
        // Guards a result that arrives before any adapter exists.
        if (adapter == null) {
            return;
        }
        adapter.setItemsList(list);
        adapter.notifyDataSetChanged();
    }

    protected void setTitle(String title) {
        if (titleTextView == null) {
            return;
        }
        titleTextView.setText(title);
    }

    protected void onItemClick(int position) {
        Cchapter node = adapter.getModel(position);
        if (node == null) {
            return;
        }
        // Argument order is parent chapter id, node title, node id, matching
        // openTextChapterView(chapterId, title, subChapterId).
        navigationHandler.openTextChapterView(chapterId, node.getTitle(), node.getId());
    }

    /**
     * Only hides the page; a load still running keeps going and fills the adapter.
     */
    public void hide() {
        rootView.setVisibility(View.GONE);
    }

    public boolean isShow() {
        return rootView.getVisibility() == View.VISIBLE;
    }
}
