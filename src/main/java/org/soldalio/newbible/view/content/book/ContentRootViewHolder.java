/*
 * Shows the top-level chapters as a two-column grid and opens a chapter's sub-chapters when one is
 * tapped. initView removes the adapter and loads the chapters under root id 0 from
 * CchapterDBService on the schedulers RxUtil supplies, and the result becomes a new adapter. It
 * runs in the constructor and again on each show, so the list is reloaded every time the navigator
 * opens. Taps go to the ContentNavigationHandler.
 */
package org.soldalio.newbible.view.content.book;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import expositors.study.bible.commentary.R;

import java.util.List;

import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.adapter.recycler.book.ContentRootBookAdapter;
import org.soldalio.newbible.dao.model.Cchapter;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.book.CchapterDBService;
import org.soldalio.newbible.util.RxUtil;
import org.soldalio.newbible.util.ScreenUtil;

class ContentRootViewHolder {

    private View rootView;
    private ContentNavigationHandler navigationHandler;

    RecyclerView contentsRootRecyclerView;

    private ContentRootBookAdapter adapter;

    public ContentRootViewHolder(View rootView, ContentNavigationHandler navigationHandler) {
        ButterKnife.bind(this, rootView);
        this.navigationHandler = navigationHandler;

        this.rootView = rootView;
        initView();
        // The top-space decoration gets the same span count as the grid, 2.
        BaseRecyclerViewAdapter.addTopSpaceDecoration(contentsRootRecyclerView, ScreenUtil.getDimenPixelSize(R.dimen.indent_large), getSpanCount());
    }

    protected int getSpanCount() {
        return 2;
    }

    private Context getContext() {
        return rootView.getContext();
    }

    private void initView() {
        contentsRootRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), getSpanCount()));
        // Until the new load arrives the grid has no adapter and shows nothing.
        contentsRootRecyclerView.setAdapter(null);
        DaoServiceFactory.getInstance().getService(CchapterDBService.class)
                .getCchapterListByRootIdObservable(0)
                .compose(RxUtil.applyNetSchedulers())
                .subscribe(this::initRecyclerView);
    }

    /**
     * Builds a fresh adapter for each load, replacing the previous one.
     */
    private void initRecyclerView(List<Cchapter> cchapterList) {
        adapter = new ContentRootBookAdapter(cchapterList, this::onItemClick);
        contentsRootRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Positions with no model are ignored; otherwise the chapter's id and title open its
     * sub-chapter page.
     */
    protected void onItemClick(int position) {
        Cchapter node = adapter.getModel(position);
        if (node == null) {
            return;
        }
        navigationHandler.openSubChapterView(node.getId(), node.getTitle());
    }

    public void show() {
        rootView.setVisibility(View.VISIBLE);
        initView();
    }
}
