/*
 * Builds a dialog from a verse link. Its list starts with the link's reference, followed by the
 * verses read from the database, shown in a RecyclerView through an inline adapter built on
 * BaseRecyclerViewAdapter. getVersePositions turns the link's positions into the verse numbers to
 * read and expands a two-number range. The dialog is shown first and its background colour is set
 * afterwards.
 */
package org.soldalio.newbible.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import expositors.study.bible.commentary.R;

import java.util.ArrayList;
import java.util.List;

import org.soldalio.newbible.adapter.holder.BookUrlViewHolder;
import org.soldalio.newbible.adapter.holder.book.BibleBookLinkViewHolder;
import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.model.Link;
import org.soldalio.newbible.model.book.BibleBookUrl;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.TextDBService;
import org.soldalio.newbible.util.ColorUtil;

/**
 * Lists the Bible verses that a verse reference points to, under the reference.
 */
public class BookUrlDialog {

    public static void show(Context context, Link link) {
        List<Object> items = new ArrayList<>();
        // Index 0 holds the reference row, and getItemViewType depends on this order.
        items.add(new BibleBookUrl(link.getRWord()));
        // The verses are read in full here, before any view is built.
        items.addAll(DaoServiceFactory.getInstance().getService(TextDBService.class)
            .readTexts(link.getChapterName(), link.getChapterNum(), getVersePositions(link)));

        RecyclerView recyclerView = new RecyclerView(context);
        int padding = context.getResources().getDimensionPixelSize(R.dimen.indent_large);
        recyclerView.setPadding(padding, padding, padding, 0);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Passing a null listener means rows take no item clicks through the base class.
        recyclerView.setAdapter(new BaseRecyclerViewAdapter<BaseRecyclerViewAdapter.BaseViewHolder>(null) {
            @Override
            protected BaseViewHolder doCreateViewHolder(ViewGroup parent, int viewType) {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                return viewType == 0
                    ? new BibleBookLinkViewHolder(inflater.inflate(R.layout.item_bible_book_link, parent, false))
                    : new BookUrlViewHolder(inflater.inflate(R.layout.item_book_url, parent, false));
            }

            @Override
            public Object getModel(int position) {
                return items.get(position);
            }

            @Override
            public int getItemViewType(int position) {
                // Position 0, the reference, gets the link holder, and every verse gets type 1.
                return position == 0 ? 0 : 1;
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        });

        AlertDialog dialog = new AlertDialog.Builder(context, ColorUtil.getDialogThemeResId())
            .setView(recyclerView)
            .setPositiveButton(R.string.close, null)
            .create();
        dialog.show();
        // Called after show(), and BaseDialog changes the window only when getWindow() is not
        // null.
        BaseDialog.prepareBgColor(dialog);
    }

    /**
     * A range such as "4-6" stands for every verse from 4 to 6; other references list their
     * verses.
     */
    private static int[] getVersePositions(Link link) {
        int[] positions = link.getPositions();
        String rWord = link.getRWord();
        // Only a dash after the last ':' counts, so "1:4-6" is a range; for example, positions {4,
        // 6} with "John 1:4-6" give {4, 5, 6}.
        if (positions.length != 2 || rWord == null || !rWord.substring(rWord.lastIndexOf(':') + 1).contains("-")) {
            // Any count other than two, or two positions without a dash, comes back unchanged.
            return positions;
        }
        // Math.max keeps at least one slot when the range is reversed, so {6, 4} gives one slot
        // holding 6.
        int[] range = new int[Math.max(1, positions[1] - positions[0] + 1)];
        for (int i = 0; i < range.length; i++) {
            range[i] = positions[0] + i;
        }
        return range;
    }
}
