/*
 * Keeps a selection flag on each Cchapter and syncs it with an external "select all" header. The
 * header is reached through SelectAllBookListener. Row taps and row checkbox changes update the
 * selected count. They also update the select-all state and the "selected/total" text, then push
 * these to the header. The header's own checkbox listener selects or deselects every chapter at
 * once. This listener is detached while the adapter changes the header, then attached again.
 * Selection lives in the Cchapter objects, so it survives rebinding.
 */
package org.soldalio.newbible.adapter.recycler.book;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import expositors.study.bible.commentary.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.soldalio.newbible.adapter.holder.ChapterHolderListener;
import org.soldalio.newbible.adapter.holder.book.SelectCchapterViewHolder;
import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.dao.model.Cchapter;

public class SelectBookChapterAdapter extends BaseRecyclerViewAdapter<SelectCchapterViewHolder> {
    private List<Cchapter> models;
    private SelectAllBookListener selectAllBookListener;
    /**
     * Mirrors whether every chapter is selected and is sent to the header by notifyHeader.
     */
    private boolean selectAllGlobal = true;
    /**
     * Holds text such as "3/5"; it stays empty until setCount first runs.
     */
    private String selectCountStr = "";
    private ChapterHolderListener chapterHolderListener;

    public SelectBookChapterAdapter(List<Cchapter> models, boolean selectAll) {
        super(null);
        this.models = models;
        selectAllGlobal = selectAll;
        createChapterHolderListener();
    }

    /**
     * Nothing reaches the header until this is set; the header methods return early while it is
     * null.
     */
    public void setSelectAllBookListener(SelectAllBookListener selectAllBookListener) {
        this.selectAllBookListener = selectAllBookListener;
    }

    @Override
    protected SelectCchapterViewHolder doCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_edit_daily_verse, parent, false);
        return new SelectCchapterViewHolder(root, chapterHolderListener);
    }

    @Override
    public Cchapter getModel(int position) {
        return models.get(position);
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    /**
     * Tapping a row toggles its chapter only when the position is in range. Deselecting clears the
     * select-all state first. Selecting sets it only if this tap completes the set. The row and
     * header are then refreshed.
     */
    @Override
    protected OnItemClickListener getOnItemClickListener() {
        return position -> {
            if (position >= 0 && position < models.size()) {
                boolean isSelected = !models.get(position).isSelected();
                if (!isSelected) {
                    clearSelectAllChecked();
                }

                models.get(position).setSelected(isSelected);

                if (isSelected) {
                    setSelectAllChecked();
                }

                notifyItemChanged(position);

                setCount();
            }
        };
    }

    private void createChapterHolderListener() {
        // Runs when a row checkbox changes. It applies the same header rules as a tap but does not
        // touch the model or the row itself.
        chapterHolderListener = isChecked -> {
            if (!isChecked) {
                clearSelectAllChecked();
            }

            if (isChecked) {
                setSelectAllChecked();
            }

            setCount();
        };
    }

    /**
     * The header listener is detached before notifyHeader and attached again afterwards. If
     * updateView changes the header checkbox, the select-all loop with false is not run. That loop
     * would otherwise deselect every chapter.
     */
    private void clearSelectAllChecked() {
        clearSelectAllListener();
        selectAllGlobal = false;
        notifyHeader();

        setSelectAllListener();
    }

    /**
     * The attached callback sets every chapter to the checkbox state and redraws only the rows
     * that changed. It then recomputes the count.
     */
    public void setSelectAllListener() {
        if (selectAllBookListener == null) {
            return;
        }
        selectAllBookListener.updateListener((buttonView, isChecked) -> {
            for (int i = 0; i < models.size(); i++) {
                if (models.get(i).isSelected() != isChecked) {
                    models.get(i).setSelected(isChecked);
                    try {
                        notifyItemChanged(i);
                    } catch (Exception ex) {
                        Log.e(ex.getMessage(), ex.getMessage(), ex);
                    }
                }
            }
            setCount();
        });
    }

    /**
     * Marks all-selected and notifies the header only when no chapter is unselected. One
     * unselected chapter only clears the flag. The listener stays attached here; a resulting check
     * only re-selects chapters that are already selected.
     */
    private void setSelectAllChecked() {
        boolean checked = true;
        for (Cchapter e : models) {
            if (!e.isSelected()) {
                checked = false;
                selectAllGlobal = false;
                break;
            }
        }
        if (checked) {
            selectAllGlobal = true;
            notifyHeader();
        }
    }

    /**
     * Recounts and overwrites the flag. For example, 3 of 5 selected gives "3/5" and false, and 5
     * of 5 gives "5/5" and true. An empty list gives "0/0" and true.
     */
    public void setCount() {
        int sizeNow = getSelectCount();
        selectCountStr = sizeNow + "/" + models.size();
        selectAllGlobal = sizeNow == models.size();
        notifyHeader();
    }

    private int getSelectCount() {
        int sizeNow = 0;

        for (Cchapter e : models) {
            if (e.isSelected()) {
                sizeNow++;
            }
        }
        return sizeNow;
    }

    private void clearSelectAllListener() {
        if (selectAllBookListener == null) {
            return;
        }
        selectAllBookListener.updateListener(null);
    }

    private void notifyHeader() {
        if (selectAllBookListener == null) {
            return;
        }
        selectAllBookListener.updateView(selectAllGlobal, getSelectCount(), selectCountStr);
    }

    /**
     * Collects ids of selected chapters into a set, so duplicate ids collapse into one entry.
     */
    public Set<Long> getSelectChapters() {
        Set<Long> set = new HashSet<>();
        for (Cchapter model : models) {
            if (model.isSelected()) {
                set.add(model.getId());
            }
        }
        return set;
    }

    /**
     * Implemented by the header view. updateListener attaches or detaches, with null, the
     * select-all checkbox callback. updateView shows the all-selected state, the count and the
     * count text.
     */
    public interface SelectAllBookListener {

        void updateListener(CompoundButton.OnCheckedChangeListener listener);

        void updateView(boolean isChecked, int countNow, String selectCount);

    }
}
