/*
 * Told a chapter row's new checked state when it changes.
 */
package org.soldalio.newbible.adapter.holder;

public interface ChapterHolderListener {
    void onCheckChange(boolean isChecked);
}
