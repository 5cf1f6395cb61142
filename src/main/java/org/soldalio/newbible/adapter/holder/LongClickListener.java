/*
 * Told the adapter position of a long-pressed item.
 */
package org.soldalio.newbible.adapter.holder;

public interface LongClickListener {
    void onLongItemClick(int position);
}
