/*
 * Shows one BibleBookUrl row. Each bind first applies the settings text colour and the icon-mode
 * colour, then sets the row text to the link's title. The icon and text views are filled in by
 * BibleBookLinkViewHolder_ViewBinding.
 */
package org.soldalio.newbible.adapter.holder.book;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.model.book.BibleBookUrl;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.SettingsTextStyleUtil;

public class BibleBookLinkViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder{

    ImageView iconImageView;
    TextView textTextView;


    public BibleBookLinkViewHolder(View itemView) {
        super(itemView);

    }

    @Override
    public void updateView(Object object) {
        SettingsTextStyleUtil.prepareSettingsTextColor(textTextView);
        ColorUtil.prepareIconModeColor(iconImageView);
        // The colours are applied before this check, so a null item still gets the current colours
        // but keeps whatever title the recycled row showed before.
        if(object==null){
            return;
        }
        BibleBookUrl bibleBookUrl = (BibleBookUrl) object;
        textTextView.setText(bibleBookUrl.getTitle());

    }
}
