/*
 * Drives a folder picker panel: it shows the last-used folder as the current choice, lets the user
 * type and save a new folder, and reports choices back through a listener. show() loads all
 * folders from the folder database service, gives the folder with id 0 a localized title, and
 * selects the entry whose server id matches the last folder stored in Settings. The cancel button
 * doubles as a save button: cancelMode decides its label and click handler, and onAddFolder and
 * onAddFolderComplete switch between the two. A save runs through an observable whose subscription
 * is held in disposables, so hide() can drop a pending result.
 */
package org.soldalio.newbible.view.actionpanel.holder;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import expositors.study.bible.commentary.R;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import org.soldalio.newbible.dao.model.Folder;
import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.FolderDBService;
import org.soldalio.newbible.util.ScreenUtil;
import org.soldalio.newbible.util.Settings;

public class PanelActionFolderHolder {

    private View bookmarkPanel;
    View addFolderView;
    TextView titleTextView;
    /**
     * True while the panel shows the folder choice and the button cancels; false while the
     * new-folder text field is open and the button saves.
     */
    private boolean cancelMode = true;
    RelativeLayout folderTitleContainer;
    EditText newFolderEditText;
    TextView cancelTextView;
    View panelSpinner;
    View cancelView;
    private FolderDBService folderDBService;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private PanelActionFolderListener panelActionFolderListener;
    private List<Folder> folders;
    private ActionType actionType;
    /**
     * Index into folders of the current choice, not a server id; it only has meaning after
     * initSpinner has filled folders.
     */
    private int selectionFolder;

    /**
     * ButterKnife.bind fills the package-private view fields through the generated binding class,
     * so it must run before anything reads them.
     */
    public PanelActionFolderHolder(View view, PanelActionFolderListener panelActionFolderListener) {
        ButterKnife.bind(this, view);
        this.bookmarkPanel = view;
        this.panelActionFolderListener = panelActionFolderListener;
        folderDBService = DaoServiceFactory.getInstance().getService(FolderDBService.class);
    }


    /**
     * Clearing disposables disposes a save still in flight, so its completion never reopens the
     * panel; cancelMode is reset so isEditMode reports false afterwards.
     */
    public void hide() {
        disposables.clear();
        bookmarkPanel.setVisibility(View.GONE);
        cancelMode = true;
    }

    public boolean isShow() {
        return bookmarkPanel.getVisibility() == View.VISIBLE;
    }

    /**
     * True only when the panel is visible and its type was last set to the given one.
     */
    public boolean isShow(ActionType type) {
        return isShow() && actionType == type;
    }

    public void setType(ActionType actionType) {
        this.actionType = actionType;
    }


    /**
     * Click listeners are reassigned on every call, replacing earlier ones rather than adding to
     * them. The text color is chosen on each call from the current day or night setting.
     */
    public void show(ActionType selectFolder) {
        int color;
        if (Settings.getInstance().isDayMode()) {
            color = ContextCompat.getColor(newFolderEditText.getContext(), R.color.text_secondary);
        } else {
            color = ContextCompat.getColor(newFolderEditText.getContext(), R.color.white);
        }
        newFolderEditText.setTextColor(color);
        setType(selectFolder);
        cancelMode = true;
        bookmarkPanel.setVisibility(View.VISIBLE);

        folderTitleContainer.setVisibility(View.VISIBLE);
        panelSpinner.setVisibility(View.VISIBLE);
        updateCancelButton();
        newFolderEditText.setVisibility(View.GONE);
        // Position 0 is the fallback; the stored last folder wins when its server id is positive
        // and present in the list.
        initSpinner(0, Settings.getInstance().getLastFolder());
        panelSpinner.setOnClickListener(view -> panelActionFolderListener.onPanelSpinnerClick(folders));
        addFolderView.setOnClickListener((view) -> onAddFolder());
    }


    private void initSpinnerByPosition(int position) {

        initSpinner(position, -1);
    }

    /**
     * The list is re-read from the database on each call, so the localized title for id 0 is
     * reapplied every time.
     */
    private void initSpinner(int position, long serverId) {
        folders = folderDBService.readAll();
        // The folder with id 0 is the default folder and gets a localized title
        for (Folder folder : folders) {
            if (folder.getId() == 0) {
                folder.setTitle(newFolderEditText.getContext().getResources().getString(R.string.default_folder_title));
            }
        }

        updatePositionById(position, serverId);
    }


    private void updatePositionById(long serverId) {
        updatePositionById(0, serverId);
    }


    /**
     * Example: with server ids [0, 7, 12], serverId 12 selects index 2, while serverId 0 or an id
     * not in the list keeps position. The first match wins on duplicates, and folders must hold at
     * least position + 1 entries for the title lookup.
     */
    private void updatePositionById(int position, long serverId) {
        selectionFolder = position;
        if (serverId > 0) {
            for (int i = 0; i < folders.size(); i++) {
                if (folders.get(i).getServer_id() == serverId) {
                    selectionFolder = i;
                    break;
                }
            }
        }
        titleTextView.setText(folders.get(selectionFolder).getTitle());
    }


    /**
     * Switches to edit mode: hides the current choice, shows an emptied text field and turns the
     * button into save. Without a listener the method returns before the keyboard is shown.
     */
    private void onAddFolder() {
        folderTitleContainer.setVisibility(View.GONE);
        panelSpinner.setVisibility(View.GONE);
        newFolderEditText.setVisibility(View.VISIBLE);
        cancelMode = false;
        updateCancelButton();
        newFolderEditText.setText("");
        newFolderEditText.setSelection(0);
        newFolderEditText.requestFocus();
        if (panelActionFolderListener != null) {
            panelActionFolderListener.onNewFolderClick();
        } else {
            return;
        }
        ScreenUtil.showKeyboard(newFolderEditText);
    }

    /**
     * Reassigns the click handler to match the label, so cancelMode must be set before this is
     * called.
     */
    private void updateCancelButton() {
        cancelTextView.setText(cancelMode ? R.string.cancel : R.string.save);
        if (cancelMode) {
            cancelView.setOnClickListener((view) -> onCancel());
        } else {
            cancelView.setOnClickListener((view) -> onSaveSelectFolder());
        }
    }

    private void onCancel() {
        panelActionFolderListener.onCancelFolderPanel();
    }

    public boolean isEditMode() {
        return !cancelMode;
    }

    public boolean isEmptyText() {
        return getInputText().isEmpty();
    }

    private String getInputText() {
        return newFolderEditText.getText().toString();
    }

    /**
     * Empty input shows a toast and saves nothing; whitespace-only text is not empty and is saved.
     */
    public void onSaveSelectFolder() {
        String inputText = getInputText();
        if (inputText.isEmpty()) {
            Toast.makeText(newFolderEditText.getContext(), R.string.error_empty_folder_title, Toast.LENGTH_SHORT).show();
            return;
        }
        // The value the save emits is handed on as the list position that onAddFolderComplete
        // selects.
        disposables.add(folderDBService.saveObservable(inputText)
                .subscribe((id) -> {
                    onAddFolderComplete(id);
                }));

    }

    /**
     * Restores the choice view, reloads folders with the given index selected, then stores and
     * reports that folder as the choice.
     */
    private void onAddFolderComplete(int position) {

        ScreenUtil.hideKeyboard(newFolderEditText);
        cancelMode = true;
        bookmarkPanel.setVisibility(View.VISIBLE);
        folderTitleContainer.setVisibility(View.VISIBLE);
        panelSpinner.setVisibility(View.VISIBLE);
        updateCancelButton();
        newFolderEditText.setVisibility(View.GONE);
        initSpinnerByPosition(position);
        onSaveSelect();
    }

    private void onSaveSelect() {
        onSaveSelect(getSelectedFolderServerId());
    }

    /**
     * Order: persist the server id as the last folder, notify the listener, then reselect by id.
     * When serverId is 0 or less, the selection falls back to index 0.
     */
    public void onSaveSelect(long serverId) {
        Settings.getInstance().setLastFolder(serverId);
        panelActionFolderListener.onSaveSelect(actionType, serverId);
        updatePositionById(serverId);
    }

    /**
     * Requires that show() has loaded folders; until then the list field is null.
     */
    public long getSelectedFolderServerId() {
        return folders.get(selectionFolder).getServer_id();
    }

    public interface PanelActionFolderListener {
        void onCancelFolderPanel();

        void onSaveSelect(ActionType selectFolderAction, long folderId);

        void onNewFolderClick();

        void onPanelSpinnerClick(List<Folder> folders);
    }
}
