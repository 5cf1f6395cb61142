/*
 * Adds the progress overlay's root view to the base search binding. The layout must contain this
 * view.
 */
package org.soldalio.newbible.fragment;

import android.view.View;

import butterknife.internal.Utils;

import expositors.study.bible.commentary.R;

public class SearchBookFragment_ViewBinding extends BaseSearchFragment_ViewBinding {
    public SearchBookFragment_ViewBinding(SearchBookFragment fragment, View source) {
        super(fragment, source);

        fragment.rootProgressLayout = Utils.findRequiredView(source, R.id.rootProgressLayout, "field 'rootProgressLayout'");
    }
}
