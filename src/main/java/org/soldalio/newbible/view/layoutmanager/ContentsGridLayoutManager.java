package org.soldalio.newbible.view.layoutmanager;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * The contents' grid of books under the chapters read last: the divider after those (at position
 * lastModelsCount, when there are any) takes a whole row.
 */
public class ContentsGridLayoutManager extends GridLayoutManager {

    public ContentsGridLayoutManager(Context context, int spanCount, int lastModelsCount) {
        super(context, spanCount);
        setSpanSizeLookup(new SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return lastModelsCount > 0 && position == lastModelsCount ? spanCount : 1;
            }
        });
    }
}
