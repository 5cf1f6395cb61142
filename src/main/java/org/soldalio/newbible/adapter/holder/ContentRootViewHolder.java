/*
 * Shows a chapter title in the contents list. updateView sets the title and then picks its color
 * through updateTextColor, which subclasses can override. A chapter whose mode is 2 is drawn in
 * red; any other chapter takes the color from the text settings.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import expositors.study.bible.commentary.R;

import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.SettingsTextStyleUtil;

public class ContentRootViewHolder extends ContentRootBaseViewHolder {

    @BindView(R.id.backgroundView)
    View backgroundView;
    @BindView(R.id.chapterTextView)
    TextView chapterTextView;

    public ContentRootViewHolder(View v) {
        super(v);
    }

    public void updateView(Object object) {
        Chapter chapter = (Chapter) object;
        // A null chapter leaves the previous title and color in a recycled holder.
        if (chapter == null) return;
        chapterTextView.setText(chapter.getTitle());
        updateTextColor(chapter);
        chapterTextView.invalidate();
    }

    protected void updateTextColor(Chapter chapter) {
        // For example, mode 2 gives red_text, while mode 0 or 1 falls through to the settings
        // color.
        if (chapter.getMode() == 2) {
            ColorUtil.getInstance().setTextColor(chapterTextView, R.color.red_text);
        } else {
            SettingsTextStyleUtil.prepareSettingsTextColor(chapterTextView);
        }
    }

    @Override
    public View getBackgroundView() {
        return backgroundView;
    }
}
