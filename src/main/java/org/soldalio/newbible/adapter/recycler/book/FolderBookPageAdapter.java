/*
 * Shows saved favourites as BookTextViewModel rows. Every row uses the item_folder_favorites
 * layout, returned as the view type and inflated directly. Tap handling goes to the base adapter's
 * listener. Long presses go to a separate listener that each holder receives when it is created.
 * The model list stays null until setModels is first called.
 */
package org.soldalio.newbible.adapter.recycler.book;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import expositors.study.bible.commentary.R;

import java.util.List;

import org.soldalio.newbible.adapter.holder.LongClickListener;
import org.soldalio.newbible.adapter.holder.book.FolderBookFavoritesViewHolder;
import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.model.BookTextViewModel;

public class FolderBookPageAdapter extends BaseRecyclerViewAdapter<FolderBookFavoritesViewHolder> {

    /**
     * Passed to every holder at creation; it is not read anywhere else in the adapter.
     */
    private LongClickListener onLongClickListener;

    private List<BookTextViewModel> models;

    public FolderBookPageAdapter(OnItemClickListener listener, LongClickListener listenerLong) {
        super(listener);
        onLongClickListener = listenerLong;
    }

    @Override
    protected FolderBookFavoritesViewHolder doCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return new FolderBookFavoritesViewHolder(view, onLongClickListener);
    }

    @Override
    public BookTextViewModel getModel(int position) {
        return models.get(position);
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    public void setModels(List<BookTextViewModel> models) {
        // The previously held list is emptied in place before the reference is replaced. Any other
        // code still holding that old list will see it empty.
        if (this.models != null) {
            this.models.clear();
        }
        this.models = models;
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.item_folder_favorites;
    }
}
