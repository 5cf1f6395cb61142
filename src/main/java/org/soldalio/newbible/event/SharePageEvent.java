/*
 * An event that carries one comment id as a long, final once constructed.
 */
package org.soldalio.newbible.event;

public class SharePageEvent {
    private final long commentId;

    public SharePageEvent(long commentId) {
        this.commentId = commentId;
    }

    public long getCommentId() {
        return commentId;
    }
}
