/*
 * Renders one Text item as its position, colored with the primary color, followed by a space and
 * its text. The whole string is parsed as HTML into a spannable.
 */
package org.soldalio.newbible.adapter.holder;

import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import expositors.study.bible.commentary.R;

import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.util.SettingsTextStyleUtil;
import org.soldalio.newbible.util.SpannedUtil;

public class BookUrlViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {

    @BindView(R.id.textTextView)
    TextView textTextView;

    public BookUrlViewHolder(View v) {
        super(v);
        // The base color is set once here, while the text settings are applied again on every
        // bind.
        prepareSettingsTextColor(textTextView);
    }

    @Override
    public void updateView(Object object) {
        // A null item leaves whatever a recycled holder showed before.
        if (object == null) return;
        Text bookUrl = (Text) object;
        SettingsTextStyleUtil.prepareSettingsText(textTextView);
        // The position markup comes from SpannedUtil; because the joined string goes through
        // fromHtml, tags in the item text are also interpreted.
        String text = SpannedUtil.prepareTextPositionText(bookUrl.getPosition(), itemView.getContext(), R.color.colorPrimary)
                + " " + bookUrl.getText();
        SpannableString textSpanned = SpannedUtil.fromHtml(text);
        textTextView.setText(textSpanned);
    }

}
