/*
 * The base for the settings panels. Each subclass reads and writes the shared Settings instance,
 * redraws from it in updateView and calls onChange after a change. onChange forwards to the
 * listener set on the holder.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.TextView;

import com.bignerdranch.expandablerecyclerview.ChildViewHolder;

import org.soldalio.newbible.model.SettingsBodyItem;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.util.SettingsTextStyleUtil;

/**
 * A section's panel: it shows the current values of Settings, changes them and tells the listener.
 */
public abstract class SettingsChildViewHolder extends ChildViewHolder<SettingsBodyItem> {

    /**
     * All panels share one Settings instance, so a value written here is what other panels read.
     */
    protected final Settings settings = Settings.getInstance();
    private SettingsHolderListener listener;

    public SettingsChildViewHolder(View itemView) {
        super(itemView);
    }

    public void setListener(SettingsHolderListener listener) {
        this.listener = listener;
    }

    public abstract void updateView(SettingsBodyItem item);

    /**
     * With no listener set, a change is still written to Settings, but nothing is told.
     */
    protected void onChange() {
        if (listener != null) {
            listener.onSettingsChange();
        }
    }

    /**
     * Applies the settings text colour to each view given.
     */
    protected static void prepareTextColor(TextView... textViews) {
        for (TextView textView : textViews) {
            SettingsTextStyleUtil.prepareSettingsTextColor(textView);
        }
    }
}
