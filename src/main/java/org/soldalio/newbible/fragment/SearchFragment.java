package org.soldalio.newbible.fragment;

/**
 * The Bible search, opened from the Bible reader's toolbar. TODO(skeleton): job D writes it.
 */
public class SearchFragment extends BaseFragment {

    @Override
    protected int getLayoutResourceId() {
        // TODO(skeleton): job D's layout.
        return android.R.layout.simple_list_item_1;
    }

    @Override
    protected void initActions() {
        // TODO(skeleton): job D.
    }
}
