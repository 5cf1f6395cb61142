/*
 * Shows the stored daily verses from DailyVerseDBService and handles each row's action. loadData
 * reads all verses through RxUtil's schedulers, fills the adapter and toggles the empty view.
 * Deletes and edits reload the whole list rather than changing rows in place. Edit works in two
 * steps, first choosing a chapter and then a verse in it. Update draws a verse from the service
 * instead. Both end in replaceVerse, which copies text and chapter into the existing verse, saves
 * it and reloads.
 */
package org.soldalio.newbible.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import expositors.study.bible.commentary.R;

import java.util.List;

import org.soldalio.newbible.adapter.recycler.DailyVerseAdapter;
import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.dao.model.DailyVerse;
import org.soldalio.newbible.dialog.BaseDialog;
import org.soldalio.newbible.model.DailyVerseAction;
import org.soldalio.newbible.service.db.DailyVerseDBService;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.RxUtil;
import org.soldalio.newbible.util.ShareTextUtil;
import org.soldalio.newbible.util.SpannedUtil;

/**
 * The stored daily verses, newest first, each with its share, copy, edit, update and delete buttons.
 */
public class DailyVersesFragment extends BaseFragment {

    /**
     * Used both by the reactive load and by the direct calls in the action handlers, which run on
     * the thread that delivers the click.
     */
    private final DailyVerseDBService service = DaoServiceFactory.getInstance().getService(DailyVerseDBService.class);
    private DailyVerseAdapter adapter;
    private View noEntriesView;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_daily_verses;
    }

    @Override
    public void initToolbar(Toolbar toolbar) {
        super.initToolbar(toolbar);
        mToolbar.setTitle(R.string.daily_verses_title);
    }

    @Override
    protected void initActions() {
        updateToolbarState(mToolbar);
        noEntriesView = getView().findViewById(R.id.noEntriesView);
        RecyclerView recyclerView = getView().findViewById(R.id.dailyVersesRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter calls back with the verse, the chosen action and the row position.
        adapter = new DailyVerseAdapter(this::onDailyVerseAction);
        recyclerView.setAdapter(adapter);
        loadData();
        // The daily verse is announced by a notification, which Android 13+ shows only when allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(getActivity(),
            Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.POST_NOTIFICATIONS}, 0);
        }
    }

    private void loadData() {
        // Each call adds another subscription to the base disposables, which are cleared in
        // onDestroy.
        addDisposable(service.readAllObservable().compose(RxUtil.applyNetSchedulers()).subscribe(verses -> {
            adapter.setModels(verses);
            // For example, deleting the last verse triggers a reload that returns an empty list,
            // and the no-entries view appears.
            noEntriesView.setVisibility(verses.isEmpty() ? View.VISIBLE : View.GONE);
        }));
    }

    private void onDailyVerseAction(DailyVerse verse, DailyVerseAction action, int position) {
        // A null verse or a negative position stops the handler before any text is built.
        if (verse == null || position < 0) return;
        // The shared or copied text is the verse with its HTML turned into plain text, then a
        // newline, then getChapter().
        String text = SpannedUtil.fromHtml(verse.getText()) + "\n" + verse.getChapter();
        switch (action) {
            case SHARE:
                ShareTextUtil.shareText(getActivity(), text);
                break;
            case COPY:
                ShareTextUtil.copyText(getActivity(), text);
                break;
            case EDIT:
                // Each name is the title and number separated by a space. The tapped index maps
                // straight back to chapters because both follow the same order.
                List<Chapter> chapters = service.readChapters();
                String[] names = new String[chapters.size()];
                for (int i = 0; i < names.length; i++) {
                    names[i] = chapters.get(i).getTitle() + " " + chapters.get(i).getNum();
                }
                showList(names, (d, which) -> chooseVerse(verse, chapters.get(which).getId()));
                break;
            case UPDATE:
                // drawVerse gets the current text. A null result means nothing was drawn, and the
                // row is left unchanged.
                DailyVerse drawn = service.drawVerse(verse.getText());
                if (drawn != null) {
                    replaceVerse(verse, drawn);
                }
                break;
            case DELETE:
                AlertDialog dialog = new AlertDialog.Builder(getActivity(), ColorUtil.getDialogThemeResId())
                    .setMessage(R.string.dialog_delete_item_message)
                    .setPositiveButton(R.string.yes, (d, which) -> {
                        // Deletes by id, then reloads the whole list so the rows follow the stored
                        // data.
                        service.delete(verse.getId());
                        loadData();
                    })
                    .setNegativeButton(R.string.cancel, null)
                    .show();
                BaseDialog.prepareBgColor(dialog);
                break;
        }
    }

    /**
     * The second edit step. It lists the chosen chapter's verses as reference plus plain text, and
     * picking one replaces the original verse.
     */
    private void chooseVerse(DailyVerse verse, long chapterId) {
        List<DailyVerse> verses = service.readChapterVerses(chapterId);
        String[] texts = new String[verses.size()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = verses.get(i).getChapter() + " " + SpannedUtil.fromHtml(verses.get(i).getText());
        }
        showList(texts, (d, which) -> replaceVerse(verse, verses.get(which)));
    }

    /**
     * The verse object keeps its id and all its other fields; only the text and chapter are taken
     * from the chosen verse before saving.
     */
    private void replaceVerse(DailyVerse verse, DailyVerse chosen) {
        verse.setText(chosen.getText());
        verse.setChapter(chosen.getChapter());
        service.save(verse);
        loadData();
    }

    /**
     * Both edit steps use this titled list. A tap calls the listener and closes the dialog.
     */
    private void showList(String[] items, DialogInterface.OnClickListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(getActivity(), ColorUtil.getDialogThemeResId())
            .setTitle(R.string.daily_verse_edit)
            .setItems(items, listener)
            .show();
        BaseDialog.prepareBgColor(dialog);
    }
}
