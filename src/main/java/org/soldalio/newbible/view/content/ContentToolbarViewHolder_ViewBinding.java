/*
 * Sets each bound view field of ContentToolbarViewHolder from the toolbar root by resource id when
 * ButterKnife.bind runs in that class's constructor, which is why those fields are
 * package-private. Utils.findRequiredView fails when an id is missing, putting the quoted field
 * name in the error; the AsType variant also casts the view.
 */
package org.soldalio.newbible.view.content;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import expositors.study.bible.commentary.R;

public class ContentToolbarViewHolder_ViewBinding implements Unbinder {
    public ContentToolbarViewHolder_ViewBinding(ContentToolbarViewHolder target, View view) {
        target.backView = Utils.findRequiredView(view, R.id.backView, "field 'backView'");
        // searchView is the search toggle; the text field itself is searchAutoCompleteTextView.
        target.searchView = Utils.findRequiredView(view, R.id.searchView, "field 'searchView'");
        target.headerContainer = Utils.findRequiredViewAsType(view, R.id.headerContainer, "field 'headerContainer'", RelativeLayout.class);
        // The field named filtersContainerView holds the radio group, not a separate container.
        target.filtersContainerView = Utils.findRequiredView(view, R.id.search_radio_group, "field 'filtersContainerView'");
        target.searchRadioAll = Utils.findRequiredViewAsType(view, R.id.search_radio_all, "field 'searchRadioAll'", RadioButton.class);
        target.searchRadioOt = Utils.findRequiredViewAsType(view, R.id.search_radio_ot, "field 'searchRadioOt'", RadioButton.class);
        target.searchRadioNt = Utils.findRequiredViewAsType(view, R.id.search_radio_nt, "field 'searchRadioNt'", RadioButton.class);
        target.searchRadioAp = Utils.findRequiredViewAsType(view, R.id.search_radio_ap, "field 'searchRadioAp'", RadioButton.class);
        target.searchContainerView = Utils.findRequiredView(view, R.id.searchContainerView, "field 'searchContainerView'");
        target.searchAutoCompleteTextView = Utils.findRequiredViewAsType(view, R.id.searchAutoCompleteTextView, "field 'searchAutoCompleteTextView'", AutoCompleteTextView.class);
        target.customSearchCancelView = Utils.findRequiredView(view, R.id.customSearchCancelView, "field 'customSearchCancelView'");
        target.toolbarTitle = Utils.findRequiredViewAsType(view, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
    }

    /**
     * Does nothing, so the holder keeps its view references after unbind.
     */
    @Override
    public void unbind() {
    }
}
