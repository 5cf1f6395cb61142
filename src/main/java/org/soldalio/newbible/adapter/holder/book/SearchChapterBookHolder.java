/*
 * Shows one chapter search result as its title and a match count.
 */
package org.soldalio.newbible.adapter.holder.book;

import android.view.View;
import android.widget.TextView;

import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.service.db.book.search.CChapterFind;

public class SearchChapterBookHolder extends BaseRecyclerViewAdapter.BaseViewHolder {


    TextView title;

    TextView count;


    private CChapterFind mModel;

    public SearchChapterBookHolder(View itemView) {
        super(itemView);

        prepareSettingsTextViewsColor(title,count);
    }

    @Override
    public void updateView(Object object) {
        mModel = (CChapterFind) object;
        title.setText(mModel.getTitle());
        // A zero count reads "0" when isCompleteSearch is true and "--" otherwise. For example,
        // count 0 with an incomplete search shows "--", and count 4 shows "4" either way.
        String defaultValue = mModel.isCompleteSearch() ? "0" : "--";
        count.setText(mModel.getCount() != 0 ? String.valueOf(mModel.getCount()) : defaultValue);

    }
}
