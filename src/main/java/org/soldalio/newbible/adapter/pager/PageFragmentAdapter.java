/*
 * Supplies a ViewPager with pageCount pages, building a new PageFragment for each position it asks
 * for and handing the position over in the fragment's arguments under "positionPage".
 */
package org.soldalio.newbible.adapter.pager;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import org.soldalio.newbible.fragment.PageFragment;

/**
 * One PageFragment per Bible chapter, in page order.
 */
public class PageFragmentAdapter extends FragmentStatePagerAdapter {

    /**
     * Fixed when the adapter is built, so a different page count needs a new adapter.
     */
    private final int pageCount;

    public PageFragmentAdapter(FragmentManager fragmentManager, int pageCount) {
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page is resumed, and the
        // neighbouring pages the pager builds ahead stay at most started.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.pageCount = pageCount;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        PageFragment fragment = new PageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("positionPage", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return pageCount;
    }
}
