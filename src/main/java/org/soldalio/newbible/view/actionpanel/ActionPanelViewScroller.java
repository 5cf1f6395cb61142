/*
 * Hosts the action panel that setViewsToUse inflates, wires its controls, and turns each tap into
 * a call on ActionPanelListener carrying the selection offsets stored by updateSelectionPositions.
 * The panel shows either the selection actions or, through showRemoveSpanView, a single remove row
 * for a tapped mark; both paths go through showPanel, and hide undoes it. While the panel shows,
 * an attached RecyclerView has its bottom padding raised by the panel's height, and hide gives the
 * list back its base padding. PanelActionFolderHolder drives the folder row and calls back through
 * the PanelActionFolderListener methods here.
 */
package org.soldalio.newbible.view.actionpanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import expositors.study.bible.commentary.R;

import java.util.List;

import org.soldalio.newbible.dao.model.BookSpan;
import org.soldalio.newbible.dao.model.Folder;
import org.soldalio.newbible.dao.model.TextSpan;
import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.ScreenUtil;
import org.soldalio.newbible.util.SettingsTextStyleUtil;
import org.soldalio.newbible.view.actionpanel.holder.PanelActionFolderHolder;

/**
 * The panel of actions on a selected passage: colours, underline, bookmark into a folder, note,
 * removal, and the removal of a tapped mark.
 */
public class ActionPanelViewScroller extends FrameLayout implements PanelActionFolderHolder.PanelActionFolderListener {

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

    /**
     * The tap handlers call it without a null check, so it must be set before the panel is used.
     */
    private ActionPanelListener listener;
    /**
     * Optional: when it is null, the copy and share panel is simply neither shown nor hidden.
     */
    private BookActionPanelBottomListener bottomListener;
    private RecyclerView recyclerView;
    private PanelActionFolderHolder folderHolder;
    private EditText noteEditText;
    /**
     * The tapped mark offered for removal: the remove tap uses removeTextSpan whenever it is
     * non-null, else removeBookSpan.
     */
    private BookSpan removeBookSpan;
    private TextSpan removeTextSpan;
    private boolean hideMode;
    /**
     * True from showPanel until hide. The padding update that showPanel posts checks it, so a
     * panel hidden before layout does not pad the list.
     */
    private boolean show;
    /**
     * The last full-mode state, so onShowFullMode and onHideFullMode fire only on a change.
     */
    private boolean fullMode;
    /**
     * Offsets of the current selection, read by the tap handlers at the moment of each tap.
     */
    private int startPosition;
    private int endPosition;
    /**
     * The list's padding without the panel, captured in setRecyclerView. Showing adds the panel
     * height to this base, not to the current padding, so repeated shows do not pile up.
     */
    private int listBottomPadding;

    public ActionPanelViewScroller(Context context) {
        super(context);
    }

    public ActionPanelViewScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces any earlier content with the given layout and wires every control. It must run
     * before showPanel or updateSelectionPositions, since both use folderHolder; hide returns
     * early until it has run.
     */
    public void setViewsToUse(int layoutRes) {
        removeAllViews();
        // Inflated against this frame for its layout params but not attached, so the addView below
        // attaches it once.
        View view = LayoutInflater.from(getContext()).inflate(layoutRes, this, false);
        addView(view);
        ButterKnife.bind(this, view);
        folderHolder = new PanelActionFolderHolder(folderPanel, this);
        noteEditText = editPanelView.findViewById(R.id.noteEditText);
        int margin = getResources().getDimensionPixelSize(R.dimen.indent_xsmall);
        // One swatch per ActionColor: ordinals 0 to 3 fill the first row and later ones the
        // second. Zero width with weight 1 gives the swatches in a row equal widths.
        for (ColorUtil.ActionColor color : ColorUtil.ActionColor.values()) {
            View swatch = new View(getContext());
            swatch.setBackgroundColor(color.getColor());
            // Panel actions pass -1 as parentPosition and 0 as id. The offsets are read when
            // tapped, so the swatches follow later selections without being rewired.
            swatch.setOnClickListener(v -> listener.onActionAddColor(-1, color, 0, startPosition, endPosition));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            params.setMargins(margin, margin, margin, margin);
            (color.ordinal() < 4 ? colorPanelView : colorPanel2View).addView(swatch, params);
        }
        selectableView.setOnClickListener(v -> listener.onActionAddType(-1, ActionType.UNDERLINE, 0, startPosition, endPosition));
        bookmarkView.setOnClickListener(v -> onBookmarkClick());
        noteView.setOnClickListener(v -> onNoteClick());
        // Clears every mark type over the selection at once.
        offView.setOnClickListener(v -> listener.onActionClearTypeAll(startPosition, endPosition));
        editPanelView.findViewById(R.id.noteSaveView).setOnClickListener(v ->
            listener.onActionAddNote(-1, noteEditText.getText().toString(), 0, startPosition, endPosition));
        // A verse mark takes precedence over a book mark when both are stored.
        removeSpanView.setOnClickListener(v -> {
            if (removeTextSpan != null) {
                listener.onRemoveSpan(removeTextSpan);
            } else {
                listener.onRemoveSpan(removeBookSpan);
            }
        });
        actionButton.setOnClickListener(v -> listener.onActionCancel());
        clickableBgContainer.setOnClickListener(v -> listener.onActionCancel());
        // A tap on the folder list's container, outside any item, closes the list without choosing
        // a folder.
        foldersSelectPanelContainer.setOnClickListener(v -> foldersSelectPanelContainer.setVisibility(GONE));
    }

    public void setActionPanelListener(ActionPanelListener listener) {
        this.listener = listener;
    }

    public void setBottomListener(BookActionPanelBottomListener listener) {
        this.bottomListener = listener;
    }

    /**
     * A list under the panel: while the panel shows, the list can scroll its last rows above it.
     */
    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // A null list leaves listBottomPadding at its old value; setListBottomPadding then skips
        // the null list.
        if (recyclerView != null) {
            listBottomPadding = recyclerView.getPaddingBottom();
        }
    }

    /**
     * In hide mode a tap outside the panel cancels it; otherwise the page under it stays usable.
     */
    public void setHideMode(boolean hideMode) {
        this.hideMode = hideMode;
    }

    /**
     * Shows the actions for the selection from start to end, with the copy and share panel.
     */
    public void updateSelectionPositions(int start, int end) {
        // Each new selection reopens the panel in its plain state and closes any folder row or
        // note editor left open.
        startPosition = start;
        endPosition = end;
        showPanel(true);
        if (bottomListener != null) {
            bottomListener.showBottomPanel();
        }
    }

    /**
     * Offers to remove a tapped mark.
     */
    public void showRemoveSpanView(int position, BookSpan bookSpan) {
        // Cleared so that the remove tap goes to this book mark and not to a verse mark offered
        // earlier.
        removeTextSpan = null;
        removeBookSpan = bookSpan;
        showRemoveSpanView(bookSpan.getActionType());
    }

    /**
     * Offers to remove a tapped verse mark.
     */
    public void showRemoveSpanView(int position, TextSpan textSpan) {
        // Only the verse mark is set: it wins over any stored book mark in the remove tap, so the
        // old one needs no clearing.
        removeTextSpan = textSpan;
        showRemoveSpanView(textSpan.getActionType());
    }

    private void showRemoveSpanView(ActionType type) {
        // Any type other than underline, bookmark or note is labelled as a colour.
        removeSpanTextView.setText(type == ActionType.UNDERLINE ? R.string.action_underline
            : type == ActionType.BOOKMARK ? R.string.action_bookmark
            : type == ActionType.NOTE ? R.string.action_note : R.string.action_color);
        showPanel(false);
    }

    private void showPanel(boolean selection) {
        // selection true shows the action rows, and false shows only the remove row. Resetting
        // first closes any folder row, note editor or folder list left from the last showing.
        resetModes();
        selectableContainer.setVisibility(selection ? VISIBLE : GONE);
        removeSpanViewPanel.setVisibility(selection ? GONE : VISIBLE);
        clickableBgContainer.setVisibility(hideMode ? VISIBLE : GONE);
        setVisibility(VISIBLE);
        show = true;
        if (recyclerView != null) {
            // The panel's height is known only after layout, hence the post. Example: base padding
            // 16 and panel height 200 give 216; if hide ran before the post, show is false and the
            // padding stays 16.
            actionPanelContainer.post(() -> {
                if (show) {
                    setListBottomPadding(listBottomPadding + actionPanelContainer.getHeight());
                }
            });
        }
    }

    private void setListBottomPadding(int padding) {
        if (recyclerView != null) {
            // Only the bottom changes; the other three sides are read back unchanged.
            recyclerView.setPadding(recyclerView.getPaddingLeft(), recyclerView.getPaddingTop(), recyclerView.getPaddingRight(), padding);
        }
    }

    private void resetModes() {
        folderHolder.hide();
        editPanelView.setVisibility(GONE);
        foldersSelectPanelContainer.setVisibility(GONE);
        setFullMode(false);
    }

    /**
     * The note field and the new-folder field take the keyboard: the page is dimmed meanwhile.
     */
    private void setFullMode(boolean fullMode) {
        // The state is stored even with no listener, so a transition made before
        // setActionPanelListener is never reported.
        if (this.fullMode != fullMode && listener != null) {
            if (fullMode) {
                listener.onShowFullMode();
            } else {
                listener.onHideFullMode();
            }
        }
        this.fullMode = fullMode;
    }

    /**
     * The first tap opens the folder row; the next one bookmarks into the folder shown there, or
     * into the new folder being named.
     */
    private void onBookmarkClick() {
        // The note editor closes first, so the folder row and the note editor are not open
        // together.
        editPanelView.setVisibility(GONE);
        if (!folderHolder.isShow(ActionType.BOOKMARK)) {
            // Opening the row leaves any full mode that the note editor set.
            setFullMode(false);
            folderHolder.show(ActionType.BOOKMARK);
        } else if (folderHolder.isEditMode()) {
            folderHolder.onSaveSelectFolder();
        } else {
            folderHolder.onSaveSelect(folderHolder.getSelectedFolderServerId());
        }
    }

    private void onNoteClick() {
        folderHolder.hide();
        foldersSelectPanelContainer.setVisibility(GONE);
        editPanelView.setVisibility(VISIBLE);
        // Each opening starts from an empty note.
        noteEditText.setText("");
        setFullMode(true);
        ScreenUtil.showKeyboard(noteEditText);
    }

    @Override
    public void onCancelFolderPanel() {
        folderHolder.hide();
        foldersSelectPanelContainer.setVisibility(GONE);
        setFullMode(false);
    }

    @Override
    public void onSaveSelect(ActionType selectFolderAction, long folderId) {
        listener.onActionAddType(-1, selectFolderAction, folderId, startPosition, endPosition);
    }

    @Override
    public void onNewFolderClick() {
        // Naming a folder takes the keyboard, so the page goes into full mode as it does for a
        // note.
        setFullMode(true);
    }

    @Override
    public void onPanelSpinnerClick(List<Folder> folders) {
        // The list is rebuilt from scratch on each call from the folders passed in.
        foldersSelectPanel.removeAllViews();
        foldersSelectPanel.setBackgroundColor(ColorUtil.getBackgroundColor());
        int padding = getResources().getDimensionPixelSize(R.dimen.indent_large);
        for (Folder folder : folders) {
            TextView item = new TextView(getContext());
            item.setText(folder.getTitle());
            item.setGravity(Gravity.CENTER_VERTICAL);
            // Rows are at least three large indents tall, and the same indent pads them left and
            // right.
            item.setMinHeight(padding * 3);
            item.setPadding(padding, 0, padding, 0);
            SettingsTextStyleUtil.prepareSettingsTextColor(item);
            item.setOnClickListener(v -> {
                foldersSelectPanelContainer.setVisibility(GONE);
                // Choosing a row closes the list and hands that folder's server id to the folder
                // holder.
                folderHolder.onSaveSelect(folder.getServer_id());
            });
            foldersSelectPanel.addView(item);
        }
        foldersSelectPanelContainer.setVisibility(VISIBLE);
    }

    public int getStartPosition() {
        return startPosition;
    }

    public int getEndPosition() {
        return endPosition;
    }

    public boolean isShow() {
        return show;
    }

    public void hide() {
        // Nothing is shown before the layout is set.
        if (folderHolder == null) {
            return;
        }
        // Leaving full mode first lets the page undo its dimming before the panel goes. Clearing
        // show before the padding reset also voids any padding update that showPanel has posted
        // and not yet run.
        resetModes();
        setVisibility(GONE);
        show = false;
        setListBottomPadding(listBottomPadding);
        ScreenUtil.hideKeyboard(this);
        if (bottomListener != null) {
            bottomListener.hideBottomPanel();
        }
    }
}
