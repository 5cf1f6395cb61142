/*
 * Binds the search's bottom bar and copy/share bar, colours them from ColorUtil and passes their
 * taps to a CopyShareListener. The host calls update with the ticked and total counts after each
 * change, and the panels and the select-all box follow from those two numbers.
 */
package org.soldalio.newbible.view.holder;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.widget.CompoundButtonCompat;

import butterknife.ButterKnife;

import expositors.study.bible.commentary.R;

import org.soldalio.newbible.util.ColorUtil;

/**
 * The search's copy and share panels, shown instead of the result count while results are ticked.
 */
public class SearchCopyShareHolder {

    View resultCountPanel;
    View copySharePanel;
    View bottomPanel;
    View copyView;
    View shareView;
    View copyShareCancelView;
    TextView selectCountTextView;
    AppCompatCheckBox selectAllCheckBox;

    public interface CopyShareListener {
        void onCopy();

        void onShare();

        void onSelectAll(boolean select);
    }

    public SearchCopyShareHolder(View view, CopyShareListener listener) {
        ButterKnife.bind(this, view);
        copySharePanel.setBackgroundResource(ColorUtil.getToolBarBackgroundResource());
        bottomPanel.setBackgroundResource(ColorUtil.getToolBarBackgroundResource());
        ColorUtil.getInstance().setTextColor(selectCountTextView);
        ColorUtil.getInstance().setTextColor(selectAllCheckBox);
        // The box tint is taken from the label's colour, so the label must be coloured first.
        CompoundButtonCompat.setButtonTintList(selectAllCheckBox, ColorStateList.valueOf(selectCountTextView.getCurrentTextColor()));
        ColorUtil.prepareIconModeColor(copyShareCancelView);
        copyView.setOnClickListener(v -> listener.onCopy());
        shareView.setOnClickListener(v -> listener.onShare());
        // Cancel unticks everything, as clearing select-all would.
        copyShareCancelView.setOnClickListener(v -> listener.onSelectAll(false));
        // Read after the click has toggled the box, so it reports the new state.
        selectAllCheckBox.setOnClickListener(v -> listener.onSelectAll(selectAllCheckBox.isChecked()));
    }

    public void update(int selectedCount, int count) {
        // Example: 0 of 12 shows the result count; 3 of 12 shows the copy and share bars with the
        // box clear; 12 of 12 also ticks the box.
        boolean show = selectedCount > 0;
        resultCountPanel.setVisibility(show ? View.GONE : View.VISIBLE);
        copySharePanel.setVisibility(show ? View.VISIBLE : View.GONE);
        bottomPanel.setVisibility(show ? View.VISIBLE : View.GONE);
        selectAllCheckBox.setChecked(selectedCount == count);
        selectCountTextView.setText(selectCountTextView.getContext().getString(R.string.search_selected, selectedCount));
    }
}
