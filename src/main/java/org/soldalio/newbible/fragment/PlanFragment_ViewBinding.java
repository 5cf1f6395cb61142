/*
 * Assigns PlanFragment's four view fields from the inflated layout by id, and fails with the
 * quoted field name if a view is missing or has the wrong type. unbind does nothing, so the fields
 * stay assigned.
 */
package org.soldalio.newbible.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import expositors.study.bible.commentary.R;

public class PlanFragment_ViewBinding implements Unbinder {
    public PlanFragment_ViewBinding(PlanFragment fragment, View view) {
        fragment.dateTextView = Utils.findRequiredViewAsType(view, R.id.dateTextView, "field 'dateTextView'", TextView.class);
        fragment.modeTextView = Utils.findRequiredViewAsType(view, R.id.modeTextView, "field 'modeTextView'", TextView.class);
        fragment.recyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        fragment.divider = Utils.findRequiredView(view, R.id.divider, "field 'divider'");
    }

    @Override
    public void unbind() {
    }
}
