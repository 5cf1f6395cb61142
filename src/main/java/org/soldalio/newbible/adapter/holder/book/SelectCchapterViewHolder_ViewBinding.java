/*
 * Finds the background view, the AppCompatCheckBox and the title view by id and assigns them to
 * SelectCchapterViewHolder. The holder's constructor colours titleTextView straight away, so that
 * field must be set before that line runs. A missing id or a wrong view type makes the lookup
 * fail.
 */
package org.soldalio.newbible.adapter.holder.book;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import expositors.study.bible.commentary.R;

public class SelectCchapterViewHolder_ViewBinding implements Unbinder {
  public SelectCchapterViewHolder_ViewBinding(SelectCchapterViewHolder target, View source) {
    target.backgroundView = Utils.findRequiredView(source, R.id.backgroundView, "field 'backgroundView'");
    target.selectedCheckBox = Utils.findRequiredViewAsType(source, R.id.selectedCheckBox, "field 'selectedCheckBox'", AppCompatCheckBox.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
