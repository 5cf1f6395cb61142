/*
 * Has no fields; the event's type alone is the whole message.
 */
package org.soldalio.newbible.event;

public class SavePagePositionEvent {
}
