package org.soldalio.newbible.view.actionpanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import org.soldalio.newbible.dao.model.BookSpan;

/**
 * The panel of actions on a selected passage: colours, underline, bookmark into a folder, note,
 * removal, and the removal of a tapped mark.
 */
public class ActionPanelViewScroller extends FrameLayout {

    CardView panelBodyView;
    View selectableView;
    View noteView;
    View bookmarkView;
    View underlineView;
    View offView;
    ImageView noteImageView;
    ImageView bookmarkImageView;
    ImageView underlineImageView;
    LinearLayout colorPanelView;
    LinearLayout colorPanel2View;
    View selectableContainer;
    View selectableViewContainer;
    View folderPanel;
    View editPanelView;
    View removeSpanViewPanel;
    View removeSpanView;
    TextView removeSpanTextView;
    RelativeLayout foldersSelectPanelContainer;
    ScrollView foldersSelectPanelScrollView;
    LinearLayout foldersSelectPanel;
    View actionButton;
    View actionPanelContainer;
    View actionContainer;
    View clickableBgContainer;
    View bookLinksPanel;
    View bookLinksView;

    public ActionPanelViewScroller(Context context) {
        super(context);
    }

    public ActionPanelViewScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewsToUse(int layoutRes) {
        // TODO(skeleton)
    }

    public void setActionPanelListener(ActionPanelListener listener) {
        // TODO(skeleton)
    }

    public void setBottomListener(BookActionPanelBottomListener listener) {
        // TODO(skeleton)
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        // TODO(skeleton)
    }

    public void setHideMode(boolean hideMode) {
        // TODO(skeleton)
    }

    public void updateSelectionPositions(int start, int end) {
        // TODO(skeleton)
    }

    public void showRemoveSpanView(int position, BookSpan bookSpan) {
        // TODO(skeleton)
    }

    public int getStartPosition() {
        throw new UnsupportedOperationException("TODO(skeleton)");
    }

    public int getEndPosition() {
        throw new UnsupportedOperationException("TODO(skeleton)");
    }

    public boolean isShow() {
        return false; // TODO(skeleton)
    }

    public void hide() {
        // TODO(skeleton)
    }
}
