package org.soldalio.newbible.view.impl;

import androidx.viewpager.widget.ViewPager;

/**
 * Empty-bodied page change listener: subclasses override only what they use.
 */
public abstract class OnPageChangeListenerImpl implements ViewPager.OnPageChangeListener {
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
