package org.soldalio.newbible.fragment;

/**
 * The folders of Bible bookmarks and notes, opened from the Bible reader's toolbar. TODO(skeleton): job D writes it.
 */
public class FoldersListFragment extends BaseFragment {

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
