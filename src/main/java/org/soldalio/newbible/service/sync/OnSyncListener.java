/*
 * Callbacks for the end of a sync: one for success and one for failure.
 */
package org.soldalio.newbible.service.sync;

public interface OnSyncListener {

    void onSyncComplete();

    void onSyncError();
}
