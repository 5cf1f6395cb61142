/*
 * Lays out one list in three blocks. The last-read chapters take positions 0 to n-1, a single
 * divider sits at n when n is above zero, and the books that pass the current filter follow.
 * getBooksOffset is the shared boundary used by getModel, getItemViewType and getItemCount, so all
 * three agree on where each block starts. setFilterType rebuilds the filtered list from books in
 * place.
 */
package org.soldalio.newbible.adapter.recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import expositors.study.bible.commentary.R;

import java.util.ArrayList;
import java.util.List;

import org.soldalio.newbible.adapter.holder.ContentRootBaseViewHolder;
import org.soldalio.newbible.adapter.holder.ContentRootDividerViewHolder;
import org.soldalio.newbible.adapter.holder.ContentRootLastViewHolder;
import org.soldalio.newbible.adapter.holder.ContentRootViewHolder;
import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.model.ContentTypeFilter;

/**
 * The chapters read last, a divider when there are any, then the books of the chosen part of the
 * Bible.
 */
public class ContentRootAdapter extends BaseRecyclerViewAdapter<ContentRootBaseViewHolder> {

    private static final int TYPE_LAST = 1;
    private static final int TYPE_DIVIDER = 2;

    private final List<Chapter> books;
    private final List<Chapter> lastModels;
    /**
     * Rebuilt by setFilterType, while books and lastModels are held by reference as given.
     */
    private final List<Chapter> filtered = new ArrayList<>();

    public ContentRootAdapter(List<Chapter> books, List<Chapter> lastModels, OnItemClickListener listener) {
        super(listener);
        this.books = books;
        this.lastModels = lastModels;
        setFilterType(ContentTypeFilter.ALL);
    }

    public void setFilterType(ContentTypeFilter filter) {
        // Does not notify the RecyclerView, so the caller has to do that after changing the
        // filter.
        filtered.clear();
        // OT, NT and AP follow ALL in the enum as the modes 0, 1 and 2 follow each other.
        for (Chapter book : books) {
            // With a filter of ordinal k above zero, a book passes when its mode is k-1; for
            // example, ordinal 2 keeps the books of mode 1.
            if (filter == ContentTypeFilter.ALL || book.getMode() == filter.ordinal() - 1) {
                filtered.add(book);
            }
        }
    }

    public int getLastModelsCount() {
        return lastModels.size();
    }

    private int getBooksOffset() {
        // With 3 last chapters the divider is at 3 and the books start at 4; with none there is no
        // divider and the books start at 0.
        return lastModels.isEmpty() ? 0 : lastModels.size() + 1;
    }

    @Override
    protected ContentRootBaseViewHolder doCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_DIVIDER) {
            return new ContentRootDividerViewHolder(inflater.inflate(R.layout.item_content_root_divider, parent, false));
        }
        View view = inflater.inflate(R.layout.item_content_root, parent, false);
        return viewType == TYPE_LAST ? new ContentRootLastViewHolder(view) : new ContentRootViewHolder(view);
    }

    /**
     * The chapter at position; null for the divider.
     */
    @Override
    public Chapter getModel(int position) {
        if (position < lastModels.size()) {
            return lastModels.get(position);
        }
        // For example, with 3 last chapters, position 3 is the divider and returns null, while
        // position 5 is filtered.get(1).
        return position < getBooksOffset() ? null : filtered.get(position - getBooksOffset());
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the ordinary book row, which is the fall-through case in doCreateViewHolder.
        return position < lastModels.size() ? TYPE_LAST : position < getBooksOffset() ? TYPE_DIVIDER : 0;
    }

    @Override
    public int getItemCount() {
        return getBooksOffset() + filtered.size();
    }
}
