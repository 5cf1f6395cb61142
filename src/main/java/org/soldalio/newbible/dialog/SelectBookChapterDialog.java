/*
 * Shows chapters with check boxes, a select-all box and a count of the chosen chapters. Every
 * chapter is first marked as selected. The adapter then drives the select-all box and the count
 * through the listener it is given. OK passes the adapter's selected ids to the caller's listener,
 * and Cancel does nothing.
 */
package org.soldalio.newbible.dialog;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import expositors.study.bible.commentary.R;

import java.util.List;
import java.util.Set;

import org.soldalio.newbible.adapter.recycler.book.SelectBookChapterAdapter;
import org.soldalio.newbible.dao.model.Cchapter;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.SettingsTextStyleUtil;

/**
 * Lets the user pick which books to search: all are chosen at first; OK hands on the chosen ids.
 */
public class SelectBookChapterDialog {

    /**
     * Receives the chosen ids only when OK is pressed; Cancel never calls it.
     */
    public interface SelectListener {
        void onSelect(Set<Long> ids);
    }

    public static void show(Context context, List<Cchapter> chapters, SelectListener listener) {
        // The selection state lives on the chapter objects themselves, so this overwrites whatever
        // state an earlier use of the same list left behind.
        for (Cchapter chapter : chapters) {
            chapter.setSelected(true);
        }
        View view = View.inflate(context, R.layout.dialog_select_book_chapter, null);
        AppCompatCheckBox selectAllCheckBox = view.findViewById(R.id.selectAllCheckBox);
        TextView countTextView = view.findViewById(R.id.selectCountTextView);
        SettingsTextStyleUtil.prepareSettingsTextColor(selectAllCheckBox);
        SettingsTextStyleUtil.prepareSettingsTextColor(countTextView);

        SelectBookChapterAdapter adapter = new SelectBookChapterAdapter(chapters, true);
        // The adapter keeps the select-all logic. Through this listener it hands back the
        // check-change listener to install, and it pushes the checked state and the count text.
        adapter.setSelectAllBookListener(new SelectBookChapterAdapter.SelectAllBookListener() {
            @Override
            public void updateListener(CompoundButton.OnCheckedChangeListener checkedListener) {
                selectAllCheckBox.setOnCheckedChangeListener(checkedListener);
            }

            @Override
            public void updateView(boolean isChecked, int countNow, String selectCount) {
                // Setting the box can fire the check listener the adapter installed; whether that
                // loops back is left to the adapter.
                selectAllCheckBox.setChecked(isChecked);
                countTextView.setText(selectCount);
            }
        });
        // These calls come after setSelectAllBookListener, so any callback they make reaches the
        // box and the count view.
        adapter.setSelectAllListener();
        adapter.setCount();
        RecyclerView recyclerView = view.findViewById(R.id.selectRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);

        AlertDialog dialog = new AlertDialog.Builder(context, ColorUtil.getDialogThemeResId())
            .setTitle(R.string.select_books)
            .setView(view)
            .setPositiveButton(R.string.ok, (d, which) -> listener.onSelect(adapter.getSelectChapters()))
            .setNegativeButton(R.string.cancel, null)
            .create();
        dialog.show();
        BaseDialog.prepareBgColor(dialog);
    }
}
