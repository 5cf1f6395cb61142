/*
 * Binds a Cchapter as a row with a checkbox. Checking or unchecking writes the state back to the
 * chapter through setSelected, then notifies the optional ChapterHolderListener with the new
 * state.
 */
package org.soldalio.newbible.adapter.holder.book;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import org.soldalio.newbible.adapter.holder.ChapterHolderListener;
import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.dao.model.Cchapter;

public class SelectCchapterViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {

    private ChapterHolderListener holderListener;
    View backgroundView;
    AppCompatCheckBox selectedCheckBox;
    TextView titleTextView;

    public SelectCchapterViewHolder(View view,ChapterHolderListener holderListener){
        super(view);
        this.holderListener = holderListener;
        // titleTextView is read right after super returns, so it must already be bound at that
        // point.
        prepareSettingsTextColor(titleTextView);
    }

    @Override
    public void updateView(Object data) {
        Cchapter cchapter = (Cchapter)data;
        // The old listener is removed before setChecked, so restoring a recycled row's state does
        // not fire the previous item's listener, flip that chapter's selection, or notify the
        // holder listener.
        selectedCheckBox.setOnCheckedChangeListener(null);
        selectedCheckBox.setChecked(cchapter.isSelected());
        titleTextView.setText(cchapter.getTitle());
        // The new listener captures this bind's chapter, so each toggle updates the chapter
        // currently shown in the row.
        selectedCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            cchapter.setSelected(isChecked);
            if(holderListener!=null){
                holderListener.onCheckChange(isChecked);
            }
        });
    }

    @Override
    protected View getBackgroundView() {
        return backgroundView;
    }
}
