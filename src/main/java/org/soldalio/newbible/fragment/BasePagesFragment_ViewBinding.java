/*
 * Binds the pager and content container from the pages layout into BasePagesFragment's
 * package-private fields. Both views are required, so Utils throws if either id is missing.
 */
package org.soldalio.newbible.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import expositors.study.bible.commentary.R;

import org.soldalio.newbible.view.ViewPagerCustomDuration;

public class BasePagesFragment_ViewBinding implements Unbinder {
  public BasePagesFragment_ViewBinding(BasePagesFragment target, View source) {
    target.pagesViewPager = Utils.findRequiredViewAsType(source, R.id.pagesViewPager, "field 'pagesViewPager'", ViewPagerCustomDuration.class);
    target.contentContainer = Utils.findRequiredView(source, R.id.contentContainer, "field 'contentContainer'");
  }

  @Override
  public void unbind() {
  }
}
