/*
 * Shows one daily verse as its title, its HTML text and its chapter. Taps on the five action
 * buttons become DailyVerseAction values, which are passed to a listener together with the verse
 * and its adapter position. updateView stores the bound verse in a field, and the click handlers
 * read that field when a tap happens, so a tap reports whichever verse was bound last. The
 * divider, icon and text colors depend on the mode and are applied once in the constructor.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import expositors.study.bible.commentary.R;

import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.adapter.recycler.DailyVerseAdapter;
import org.soldalio.newbible.dao.model.DailyVerse;
import org.soldalio.newbible.model.DailyVerseAction;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.util.SpannedUtil;

public class DailyVerseViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {


    @BindView(R.id.backgroundView)
    View backgroundView;
    @BindView(R.id.buttonsContainer)
    View buttonsContainer;
    @BindView(R.id.titleTextView)
    TextView titleTextView;
    @BindView(R.id.textTextView)
    TextView textTextView;
    @BindView(R.id.chapterTextView)
    TextView chapterTextView;
    @BindView(R.id.divider)
    View divider;
    @BindView(R.id.shareView)
    View shareView;
    @BindView(R.id.copyView)
    View copyView;
    @BindView(R.id.editView)
    View editView;
    @BindView(R.id.updateView)
    View updateView;
    @BindView(R.id.deleteView)
    View deleteView;

    /**
     * May be null; onAction then ignores every tap.
     */
    private DailyVerseAdapter.DailyVerseActionListener actionListener;
    /**
     * Holds the verse from the most recent updateView, including null, and onAction passes it on
     * as it is.
     */
    private DailyVerse dailyVerse;

    public DailyVerseViewHolder(View v, DailyVerseAdapter.DailyVerseActionListener actionListener) {
        super(v);
        this.actionListener = actionListener;
        initActions();
    }

    private void initActions() {
        boolean dayMode = Settings.getInstance().isDayMode();
        int dividerRes = dayMode ? R.color.daily_verses_divider : R.color.divider_n;
        divider.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), dividerRes));

        // All five buttons go through onAction and differ only in the action value they pass.
        shareView.setOnClickListener((v) -> onAction(DailyVerseAction.SHARE));
        copyView.setOnClickListener((v) -> onAction(DailyVerseAction.COPY));
        editView.setOnClickListener((v) -> onAction(DailyVerseAction.EDIT));
        updateView.setOnClickListener((v) -> onAction(DailyVerseAction.UPDATE));
        deleteView.setOnClickListener((v) -> onAction(DailyVerseAction.DELETE));

        // Applies the mode's icon color to the whole button container rather than to each button.
        ColorUtil.prepareIconModeColor(buttonsContainer);
        prepareSettingsTextViewsColor(titleTextView, textTextView);
    }

    public void updateView(Object object) {
        dailyVerse = (DailyVerse) object;
        if (dailyVerse == null) return;
        titleTextView.setText(dailyVerse.getTitle());
        textTextView.setText(dailyVerse.getText());
        // The stored text is shown parsed as HTML, so tags in it become styling.
        textTextView.setText(SpannedUtil.fromHtml(dailyVerse.getText()));
        chapterTextView.setText(dailyVerse.getChapter());
    }

    private void onAction(DailyVerseAction dailyVerseAction) {
        if (actionListener == null) return;
        // The position is taken at tap time and can be -1 while the item is being removed.
        actionListener.onDailyVerseAction(dailyVerse, dailyVerseAction, getAdapterPosition());
    }

    @Override
    protected View getBackgroundView() {
        return backgroundView;
    }
}
