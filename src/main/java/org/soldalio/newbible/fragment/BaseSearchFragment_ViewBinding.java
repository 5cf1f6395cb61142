/*
 * Binds every view BaseSearchFragment uses into its package-private fields, from the search layout
 * passed in as source. Every lookup is required, so a missing id makes Utils throw before
 * initActions can touch a null view. Typed lookups also check each view's class, so a layout
 * change from, say, a Toolbar to another view type fails here.
 */
package org.soldalio.newbible.fragment;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import expositors.study.bible.commentary.R;

public class BaseSearchFragment_ViewBinding implements Unbinder {
  public BaseSearchFragment_ViewBinding(BaseSearchFragment target, View source) {
    target.headerContainer = Utils.findRequiredView(source, R.id.headerContainer, "field 'headerContainer'");
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.customSearchIconView = Utils.findRequiredViewAsType(source, R.id.customSearchIconView, "field 'customSearchIconView'", ImageView.class);
    // Because this lookup is required, localToolbar is never null once binding has finished;
    // BaseSearchFragment checks it only for toolbar calls that come earlier.
    target.localToolbar = Utils.findRequiredViewAsType(source, R.id.localToolbar, "field 'localToolbar'", Toolbar.class);
    // The field name differs from its layout id: searchEdit is bound to
    // searchAutoCompleteTextView.
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.searchAutoCompleteTextView, "field 'searchEdit'", AutoCompleteTextView.class);
    target.customSearchCancelView = Utils.findRequiredViewAsType(source, R.id.customSearchCancelView, "field 'customSearchCancelView'", ImageView.class);
    target.exactPhraseCheckBox = Utils.findRequiredViewAsType(source, R.id.exactPhraseCheckBox, "field 'exactPhraseCheckBox'", AppCompatCheckBox.class);
    target.partialContainer = Utils.findRequiredView(source, R.id.partialContainer, "field 'partialContainer'");
    target.partialCheckBox = Utils.findRequiredViewAsType(source, R.id.partialCheckBox, "field 'partialCheckBox'", AppCompatCheckBox.class);
    target.exactPhraseTextView = Utils.findRequiredViewAsType(source, R.id.exactPhraseTextView, "field 'exactPhraseTextView'", TextView.class);
    target.partialTextView = Utils.findRequiredViewAsType(source, R.id.partialTextView, "field 'partialTextView'", TextView.class);
    // The radio group and its buttons use snake_case layout ids, unlike the other views here. The
    // fragment reads the search scope from the checked state of these buttons.
    target.searchRadioGroup = Utils.findRequiredViewAsType(source, R.id.search_radio_group, "field 'searchRadioGroup'", RadioGroup.class);
    target.searchRadioAll = Utils.findRequiredViewAsType(source, R.id.search_radio_all, "field 'searchRadioAll'", RadioButton.class);
    target.searchRadioOt = Utils.findRequiredViewAsType(source, R.id.search_radio_ot, "field 'searchRadioOt'", RadioButton.class);
    target.searchRadioNt = Utils.findRequiredViewAsType(source, R.id.search_radio_nt, "field 'searchRadioNt'", RadioButton.class);
    target.searchRadioAp = Utils.findRequiredViewAsType(source, R.id.search_radio_ap, "field 'searchRadioAp'", RadioButton.class);
    target.searchRadioCurrent = Utils.findRequiredViewAsType(source, R.id.search_radio_current, "field 'searchRadioCurrent'", RadioButton.class);
    target.searchResultPanel = Utils.findRequiredView(source, R.id.searchResultPanel, "field 'searchResultPanel'");
    target.resultCountPanel = Utils.findRequiredView(source, R.id.resultCountPanel, "field 'resultCountPanel'");
    target.copySharePanel = Utils.findRequiredView(source, R.id.copySharePanel, "field 'copySharePanel'");
    target.searchResultTextView = Utils.findRequiredViewAsType(source, R.id.searchResultTextView, "field 'searchResultTextView'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  /**
   * Leaves all bound fields assigned; the fragment keeps its view references after unbind.
   */
  @Override
  public void unbind() {
  }
}
