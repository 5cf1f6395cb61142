/*
 * Shows the comment entries of one chapter as a two-column grid inside a panel, loading them from
 * the comments database service asynchronously. When an entry is tapped, its reading position is
 * saved to settings and its id is passed to the navigation handler. The constructor binds the
 * views through ButterKnife and adds top spacing to the list. show must run before any item tap,
 * because it creates the adapter that onItemClick reads from. hide and isShow only switch and
 * report the root view's visibility.
 */
package org.soldalio.newbible.view.content.book;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.ButterKnife;

import expositors.study.bible.commentary.R;

import io.reactivex.disposables.Disposable;

import java.util.List;

import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.adapter.recycler.book.ContentTextChapterBookAdapter;
import org.soldalio.newbible.dao.model.Comments;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.book.CommentsDBService;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.RxUtil;
import org.soldalio.newbible.util.ScreenUtil;
import org.soldalio.newbible.util.Settings;

class ContentTextChapterViewHolder {

    private Settings settings = Settings.getInstance();

    private ContentNavigationHandler navigationHandler;

    /**
     * Package-visible so the generated binding class can assign these two fields; they stay null
     * until ButterKnife.bind runs in the constructor.
     */
    RecyclerView recyclerView;
    TextView titleTextView;

    private View rootView;
    private ContentTextChapterBookAdapter adapter;
    /**
     * Subscription of the latest comment query, kept so the next show can dispose it.
     */
    private Disposable loading;

    public ContentTextChapterViewHolder(View rootView, ContentNavigationHandler navigationHandler) {
        ButterKnife.bind(this, rootView);
        this.rootView = rootView;
        this.navigationHandler = navigationHandler;
        // Gets the same span count that show gives the grid layout manager, so a subclass
        // overriding getSpanCount changes both together.
        BaseRecyclerViewAdapter.addTopSpaceDecoration(recyclerView,
                        ScreenUtil.getDimenPixelSize(R.dimen.indent_xsmall),
                        getSpanCount());
    }

    private Context getContext() {
        return rootView.getContext();
    }

    public void show(long id, String title) {
        rootView.setBackgroundColor(ColorUtil.getBackgroundColor());
        rootView.setVisibility(View.VISIBLE);
        // Each show creates a new layout manager and an empty adapter, so the grid stays empty
        // until the query below emits.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), getSpanCount()));
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter = new ContentTextChapterBookAdapter(this::onItemClick);
        recyclerView.setAdapter(adapter);
        // initAdapter runs whenever the query emits. That can be after the title below is set. A
        // query still running for an earlier show is dropped.
        if (loading != null) {
            loading.dispose();
        }
        loading = DaoServiceFactory.getInstance().getService(CommentsDBService.class)
                .getCommentListObservable(id)
                .compose(RxUtil.applyNetSchedulers())
                .subscribe(
                    list -> initAdapter(list)
                );

        setTitle(title);
    }

    private void initAdapter(List<Comments> list) {
        // Replaces the whole model list of the adapter made by the latest show, then redraws every
        // row.
        adapter.setModels(list);
        adapter.notifyDataSetChanged();
    }

    protected void setTitle(String title) {
        titleTextView.setText(title);
    }

    protected void onItemClick(int position) {
        // The position indexes the list last passed to initAdapter.
        Comments model = adapter.getModel(position);
        CommentsDBService service = DaoServiceFactory.getInstance().getService(CommentsDBService.class);
        // The stored position of the tapped comment becomes the last page and is saved before the
        // handler is told which comment was picked.
        int vPosition = service.readCommentPosition(model.getId());
        settings.setLastPage(vPosition);
        settings.save();
        settings.setKillProcess(false);
        navigationHandler.onTextSelect(model.getId());
    }

    public void hide() {
        rootView.setVisibility(View.GONE);
    }

    public boolean isShow() {
        return rootView.getVisibility() == View.VISIBLE;
    }

    /**
     * Two columns; used both for the grid and for the top-space decoration.
     */
    protected int getSpanCount() {
        return 2;
    }
}
