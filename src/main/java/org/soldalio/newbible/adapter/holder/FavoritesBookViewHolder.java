/*
 * Shows a favorites entry for a chapter as its title with its number, plus a count badge. The
 * badge colors come from the day or night mode and are set once in the constructor. The chapter
 * text color is chosen on every bind, red for chapters whose mode is 2, and then passed through
 * the text-settings color step.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import expositors.study.bible.commentary.R;

import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.model.ChapterViewModel;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.util.SettingsTextStyleUtil;

public class FavoritesBookViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {


    @BindView(R.id.backgroundView)
    View backgroundView;
    @BindView(R.id.chapterTextView)
    TextView chapterTextView;
    @BindView(R.id.countTextView)
    TextView countTextView;

    public FavoritesBookViewHolder(View v) {
        super(v);
        boolean dayMode = Settings.getInstance().isDayMode();
        int labelTextColorRes = dayMode ? R.color.content_button_text : R.color.label_text_n;
        ColorUtil.getInstance().setTextColor(countTextView, labelTextColorRes);
        int labelMVBgColorRes = dayMode ? R.color.daily_reading_mode_color_1 : R.color.label_bg_n;
        countTextView.setBackgroundColor(ContextCompat.getColor(v.getContext(), labelMVBgColorRes));
    }

    public void updateView(Object object) {
        ChapterViewModel chapterViewModel = (ChapterViewModel) object;
        if (chapterViewModel == null) return;

        int colorNoteDefault = Settings.getInstance().isDayMode() ? R.color.content_button_text : R.color.content_button_text_n;
        // For example, a mode-2 chapter gives red_text, and any other mode gives the default for
        // the current day or night mode.
        int colorNote = chapterViewModel.getChapter().getMode() == 2 ? R.color.red_text : colorNoteDefault;

        ColorUtil.getInstance().setTextColor(chapterTextView, colorNote);
        // For example, title "Ruth" and number 2 show as "Ruth 2".
        chapterTextView.setText(chapterViewModel.getChapter().getTitle() + " " + chapterViewModel.getChapter().getNum());
        // The count is converted to a string first, because setText with an int would be read as a
        // string resource id.
        countTextView.setText(Integer.toString(chapterViewModel.getCount()));
        // This runs after the color chosen above, so any color it sets replaces that choice.
        SettingsTextStyleUtil.prepareSettingsTextColor(chapterTextView);

    }

    @Override
    public View getBackgroundView() {
        return backgroundView;
    }

}
