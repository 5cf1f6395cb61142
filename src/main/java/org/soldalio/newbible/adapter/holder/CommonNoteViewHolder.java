/*
 * Binds a row to a note (TextSpan) or a verse (Text). It takes the chapter id and position from
 * whichever it gets, looks the chapter up in ChapterCache and shows a reference over the note's or
 * the verse's text.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.TextView;

import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.dao.model.TextSpan;
import org.soldalio.newbible.service.db.cache.ChapterCache;
import org.soldalio.newbible.util.SpannedUtil;

/**
 * A verse's reference with a note (TextSpan) or with the verse itself (Text).
 */
public class CommonNoteViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {

    View commonBgView;
    TextView titleTextView;
    TextView textTextView;

    public CommonNoteViewHolder(View v) {
        super(v);
        prepareSettingsTextViewsColor(titleTextView, textTextView);
    }

    @Override
    public void updateView(Object object) {
        boolean note = object instanceof TextSpan;
        // Any object that is not a TextSpan is cast to Text.
        Text verse = note ? null : (Text) object;
        long chapterId = note ? ((TextSpan) object).getChapter_id() : verse.getChapter_id();
        int position = note ? ((TextSpan) object).getPosition() : verse.getPosition();
        Chapter chapter = ChapterCache.getInstance().getChapterById(chapterId);
        // The chapter's title and number are joined with the position. A chapter titled "John"
        // with number 3 and position 16 gives "John 3:16".
        titleTextView.setText(chapter.getTitle() + " " + chapter.getNum() + ":" + position);
        // A note is shown as plain text; a verse's HTML goes through SpannedUtil.fromHtml.
        textTextView.setText(note ? ((TextSpan) object).getNote() : SpannedUtil.fromHtml(verse.getText()));
    }

    @Override
    protected View getBackgroundView() {
        return commonBgView;
    }
}
