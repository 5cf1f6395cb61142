/*
 * Shows the favorites list of book spans and lets the user open or delete an entry. Models come
 * from FolderPageCache on an IO thread and reach initAdapter on the main thread, which fills one
 * adapter and restores the scroll position recorded in BackStackService. A tap saves the span's
 * page and opens PagesBookFragment at the span; a long tap confirms deletion, which removes the
 * span, reloads the cache and runs loadData again.
 */
package org.soldalio.newbible.fragment.book;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import expositors.study.bible.commentary.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.soldalio.newbible.adapter.recycler.book.FolderBookPageAdapter;
import org.soldalio.newbible.dao.model.BookSpan;
import org.soldalio.newbible.dialog.BaseDialog;
import org.soldalio.newbible.event.BookDeleteFavoritesEvent;
import org.soldalio.newbible.fragment.BaseFragment;
import org.soldalio.newbible.model.BookTextViewModel;
import org.soldalio.newbible.service.BackStackService;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.book.CommentsDBService;
import org.soldalio.newbible.service.db.book.cache.BookSpanRootCache;
import org.soldalio.newbible.service.db.cache.FolderPageCache;
import org.soldalio.newbible.util.ColorUtil;

public class FolderBookPageFragment extends BaseFragment {

  RecyclerView folderPageRecyclerView;
  View noEntriesView;
  private FolderBookPageAdapter folderPageAdapter;

  @Override
  public void initToolbar(Toolbar toolbar) {
    super.initToolbar(toolbar);

    mToolbar.setTitle(R.string.favorites_title);
  }

  @Override
  protected void initActions() {
    // The layout manager is set before loadData delivers models, because initAdapter only attaches
    // an adapter.
    folderPageRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

    updateToolbarState(mToolbar);

    loadData();
  }

  private void loadData() {
    // The query runs on Schedulers.io and the result is handled on the main thread because
    // initAdapter touches views; the subscription is handed to addDisposable.
    addDisposable(FolderPageCache.getInstance().getBookPageModelsSingle()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::initAdapter));
  }

  private void initAdapter(List<BookTextViewModel> models) {
    // A null or empty list shows the placeholder, but the adapter below still receives it.
    if (models == null || models.isEmpty()) {
      noEntriesView.setVisibility(View.VISIBLE);
    } else {
      noEntriesView.setVisibility(View.GONE);
    }

    // The adapter is created and attached only once; later reloads, such as after a delete, only
    // replace its models.
    if (folderPageAdapter == null) {
      folderPageAdapter = new FolderBookPageAdapter(
          position -> onItemClick(position),
          position -> onLongItemClick(position));
      folderPageRecyclerView.setAdapter(folderPageAdapter);
    }

    folderPageAdapter.setModels(models);
    folderPageAdapter.notifyDataSetChanged();

    // The scroll position is restored only when the back-stack entry was recorded by onItemClick
    // of this list; the stack is cleared either way, so a later reload does not scroll again.
    if (BackStackService.getInstance().isFavoritesBookStack()) {
      folderPageRecyclerView.scrollToPosition(BackStackService.getInstance().getListPosition());
    }
    BackStackService.getInstance().clear();
  }

  private void onItemClick(int position) {
    BookTextViewModel model = folderPageAdapter.getModel(position);

    if (model == null || model.getBookSpan() == null) return;

    BookSpan model2open = model.getBookSpan();
    CommentsDBService commentsDBService = DaoServiceFactory.getInstance()
        .getService(CommentsDBService.class);
    // The span's comment id is converted to a page index and saved as the last page before the
    // pages fragment opens.
    settings.setLastPage(commentsDBService.readCommentPosition(model2open.getComment_id()));
    settings.save();
    settings.setKillProcess(false);
    // Recording the tapped position lets initAdapter scroll back to it when the user returns to
    // this list.
    BackStackService.getInstance().addType(BackStackService.Type.FAVORITES_BOOK, position, 0);

    Bundle bundle = new Bundle();
    // These keys are read by PagesBookFragment.initActions, which posts an OnOpenSpanEvent with
    // them.
    bundle.putInt("pageItemPosition", model2open.getPosition());
    bundle.putInt("pageItemSelStart", model2open.getStart_position());
    mNavigationHandler.openRootFragment(PagesBookFragment.class, bundle);
  }

  private void onLongItemClick(int position) {
    BookTextViewModel model = folderPageAdapter.getModel(position);

    if (model == null || model.getBookSpan() == null) return;

    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), ColorUtil.getDialogThemeResId());
    builder.setMessage(getString(R.string.dialog_delete_item_message));
    builder.setPositiveButton(getString(R.string.yes), (dialog, which) -> onDeleteItem(model.getBookSpan()));
    // A null listener means Cancel only dismisses the dialog.
    builder.setNegativeButton(getString(R.string.cancel), null);

    AlertDialog dialog = builder.create();
    dialog.show();
    BaseDialog.prepareBgColor(dialog);
  }

  private void onDeleteItem(BookSpan bookSpan) {
    // Deletion goes through the span cache with both ids, the posted event notifies other
    // subscribers, and the list refreshes only after reloadBookObservable emits, by running
    // loadData again.
    BookSpanRootCache.deleteBookSpan(bookSpan.getId(), bookSpan.getComment_id());
    EventBus.getDefault().post(new BookDeleteFavoritesEvent());

    addDisposable(FolderPageCache.getInstance().reloadBookObservable()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(i -> loadData()));
  }

  @Override
  protected int getLayoutResourceId() {
    return R.layout.fragment_folder_page;
  }
}
