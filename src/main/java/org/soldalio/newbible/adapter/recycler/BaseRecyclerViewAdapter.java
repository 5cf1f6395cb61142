/*
 * Base for the app's list adapters. Subclasses create holders and expose one model per position,
 * and the base binds a row by passing getModel(position) to the holder's updateView. Item clicks
 * are wired once per holder at creation, on the holder's background view or else on the whole row,
 * and they report the holder's current adapter position to the listener. Static helpers add space
 * above the first grid row or below the last item through item decorations.
 */
package org.soldalio.newbible.adapter.recycler;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import org.soldalio.newbible.util.SettingsTextStyleUtil;

/**
 * Adapter whose holders bind themselves from getModel(position). A click on a holder's background
 * view goes to the item click listener with the adapter position.
 */
public abstract class BaseRecyclerViewAdapter<T extends BaseRecyclerViewAdapter.BaseViewHolder>
    extends RecyclerView.Adapter<T> {

    /**
     * May be null, and clicks are then dropped.
     */
    private final OnItemClickListener onItemClickListener;

    public BaseRecyclerViewAdapter(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    protected abstract T doCreateViewHolder(ViewGroup parent, int viewType);

    public abstract Object getModel(int position);

    /**
     * Read at click time rather than captured at creation, so a subclass that overrides it decides
     * the listener for each click.
     */
    protected OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    @NonNull
    @Override
    public T onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        T holder = doCreateViewHolder(parent, viewType);
        View clickView = holder.getBackgroundView() != null ? holder.getBackgroundView() : holder.itemView;
        // Attached once when the holder is created rather than on each bind, so a recycled holder
        // keeps a single listener.
        clickView.setOnClickListener(v -> {
            OnItemClickListener listener = getOnItemClickListener();
            // Read at click time because a recycled or moved holder no longer sits where it was
            // bound; NO_POSITION, as for an item just removed, drops the click.
            int position = holder.getAdapterPosition();
            if (listener != null && position != RecyclerView.NO_POSITION) {
                listener.onItemClick(position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull T holder, int position) {
        // The base updateView does nothing, so a holder that does not override it shows its
        // inflated layout unchanged.
        holder.updateView(getModel(position));
    }

    /**
     * Adds space above the first row of a grid with spanCount columns.
     */
    public static void addTopSpaceDecoration(RecyclerView recyclerView, int space, int spanCount) {
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                @NonNull RecyclerView.State state) {
                // Positions 0 to spanCount-1 form the first row when each item takes one span; for
                // example, spanCount 3 pads items 0, 1 and 2.
                if (parent.getChildAdapterPosition(view) < spanCount) {
                    outRect.top = space;
                }
            }
        });
    }

    public static void addTopSpaceDecoration(RecyclerView recyclerView, int space) {
        // With one column, only position 0 gets the space.
        addTopSpaceDecoration(recyclerView, space, 1);
    }

    /**
     * Adds space below the last row.
     */
    public static void addBottomSpaceDecoration(RecyclerView recyclerView, int space) {
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                @NonNull RecyclerView.State state) {
                // state.getItemCount() counts the items of the layout being built; for example,
                // with 10 items only position 9 gets the bottom space.
                if (parent.getChildAdapterPosition(view) == state.getItemCount() - 1) {
                    outRect.bottom = space;
                }
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public static class BaseViewHolder extends RecyclerView.ViewHolder {

        protected Context mContext;

        public BaseViewHolder(View itemView) {
            super(itemView);
            mContext = itemView.getContext();
            // Binds the subclass's annotated view fields from itemView here, so they are already
            // set when the subclass constructor continues after super.
            ButterKnife.bind(this, itemView);
        }

        public void updateView(Object object) {
        }

        /**
         * The view that takes the item click; the whole row when null.
         */
        protected View getBackgroundView() {
            return null;
        }

        protected void prepareSettingsTextColor(TextView textView) {
            SettingsTextStyleUtil.prepareSettingsTextColor(textView);
        }

        /**
         * Applies the same settings colour to each view in turn, and a call with no views does
         * nothing.
         */
        protected void prepareSettingsTextViewsColor(TextView... textViews) {
            for (TextView textView : textViews) {
                SettingsTextStyleUtil.prepareSettingsTextColor(textView);
            }
        }
    }
}
