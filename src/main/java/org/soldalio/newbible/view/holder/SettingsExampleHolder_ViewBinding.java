/*
 * Fills SettingsExampleHolder's preview container and sound button container by id when
 * ButterKnife.bind runs in its constructor; both lookups are required, so code after binding can
 * use them without null checks.
 */
package org.soldalio.newbible.view.holder;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import expositors.study.bible.commentary.R;

public class SettingsExampleHolder_ViewBinding implements Unbinder {
  public SettingsExampleHolder_ViewBinding(SettingsExampleHolder target, View source) {
    target.exampleContainerLinearLayout = Utils.findRequiredViewAsType(source, R.id.exampleContainerLinearLayout, "field 'exampleContainerLinearLayout'", LinearLayout.class);
    target.settingsSoundButtonContainer = Utils.findRequiredView(source, R.id.settingsSoundButtonContainer, "field 'settingsSoundButtonContainer'");
  }

  // Bound views are not released.
  @Override
  public void unbind() {
  }
}
