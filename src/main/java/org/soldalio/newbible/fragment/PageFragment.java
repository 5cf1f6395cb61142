/*
 * Shows one chapter's verses in a RecyclerView and keeps the tapped adapter positions in a sorted
 * set. That set drives the action panel, the bottom panel's selected list and the verse where
 * reading aloud starts. initActions looks up the chapter for the page and loads its verses and
 * spans; if no chapter is cached it returns before any adapter or listener is set, which is why
 * the event handlers check chapter first. Each mark added, removed or cleared is written through
 * TextSpanDBService, then the chapter's spans are read again and the selection is cancelled.
 * Reading state lives in SoundHelper, and EventBus events move the highlighted verse and refresh
 * the play and repeat views.
 */
package org.soldalio.newbible.fragment;

import android.graphics.Color;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import expositors.study.bible.commentary.R;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.dao.model.TextSpan;
import org.soldalio.newbible.dialog.NoteDialog;
import org.soldalio.newbible.event.HideSelectedEvent;
import org.soldalio.newbible.event.SettingsChangeEvent;
import org.soldalio.newbible.event.SoundNextVerseEvent;
import org.soldalio.newbible.event.SoundStopPageEvent;
import org.soldalio.newbible.event.UpdatePagePositionEvent;
import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.service.BackStackService;
import org.soldalio.newbible.service.db.ChapterDBService;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.TextDataService;
import org.soldalio.newbible.service.db.TextSpanDBService;
import org.soldalio.newbible.service.db.cache.ChapterCache;
import org.soldalio.newbible.sound.SoundHelper;
import org.soldalio.newbible.sound.listener.page.SoundVerseListener;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.SettingsTextStyleUtil;
import org.soldalio.newbible.util.SpannedUtil;
import org.soldalio.newbible.view.MarkerSpanTextView;
import org.soldalio.newbible.view.actionpanel.ActionPanelListener;
import org.soldalio.newbible.view.actionpanel.ActionPanelViewScroller;
import org.soldalio.newbible.view.actionpanel.BookActionPanelBottomListener;
import org.soldalio.newbible.view.animation.ScreenSlidePageBackgroundAnimator;
import org.soldalio.newbible.view.holder.BottomPanelHolder;
import org.soldalio.newbible.view.impl.ActionPanelListenerImpl;
import org.soldalio.newbible.view.impl.MarkerSpanTextViewListenerImpl;

/**
 * The Bible chapter of page "positionPage": its verses, each after its number. Tapped verses are
 * selected for copying, sharing, marking, and reading aloud from the first of them.
 */
public class PageFragment extends BaseFragment implements SoundVerseListener,
    BaseFragment.NavigationHandler.BackPressedListener {

    private RecyclerView recyclerView;
    private ActionPanelViewScroller actionPanelViewScroller;
    private View actionPanelBackground;
    private TextView soundPlayTextView;
    private View soundRepeatView;
    private FloatingActionButton completeButton;
    private BottomPanelHolder bottomPanelHolder;

    private final TextSpanDBService textSpanDBService = DaoServiceFactory.getInstance().getService(TextSpanDBService.class);
    private final ChapterDBService chapterDBService = DaoServiceFactory.getInstance().getService(ChapterDBService.class);
    /**
     * Adapter positions of the selected verses. A TreeSet keeps them ascending, so getSelectedList
     * and addSpans go in verse order and first() is the lowest selected verse.
     */
    private final TreeSet<Integer> selected = new TreeSet<>();
    private int pagePosition;
    private Chapter chapter;
    /**
     * The page's verses, indexed by adapter position.
     */
    private List<Text> texts = new ArrayList<>();
    /**
     * Every span of the chapter; onBindViewHolder filters them per verse by position.
     */
    private List<TextSpan> textSpans = new ArrayList<>();
    /**
     * Adapter position of the verse being read aloud, or -1 for none. Only showSoundVerse sets it.
     */
    private int soundPosition = -1;

    /**
     * Each action applies to the whole selected verses: the parent position and the start and end
     * passed in are ignored.
     */
    private final ActionPanelListener actionListener = new ActionPanelListenerImpl() {
        @Override
        public void onActionAddType(int parentPosition, ActionType actionType, long id, int start, int end) {
            // The id is passed as the folder id; color and note stay null.
            addSpans(actionType, id, null, null);
        }

        @Override
        public void onActionAddColor(int parentPosition, ColorUtil.ActionColor color, long id, int start, int end) {
            // The id passed in is dropped, and the folder id is 0.
            addSpans(ActionType.COLOR, 0, color, null);
        }

        @Override
        public void onActionAddNote(int parentPosition, String note, long id, int start, int end) {
            addSpans(ActionType.NOTE, 0, null, note);
        }

        @Override
        public void onActionClearType(ActionType actionType) {
            clearSpans(actionType);
        }

        @Override
        public void onActionClearTypeAll(int start, int end) {
            clearSpans(null);
        }

        // Cancels the selection after every span change, back press and HideSelectedEvent. The
        // whole list is rebound because any number of rows may have lost their highlight.
        @Override
        public void onActionCancel() {
            selected.clear();
            actionPanelViewScroller.hide();
            recyclerView.getAdapter().notifyDataSetChanged();
        }

        @Override
        public void onRemoveSpan(TextSpan textSpan) {
            textSpanDBService.removeSpan(textSpan);
            onSpansChanged();
        }

        @Override
        public void onActionSaveSpanNote(int parentPosition, TextSpan textSpan) {
            textSpanDBService.saveNoteSpan(textSpan);
            onSpansChanged();
        }

        @Override
        public void onShowFullMode() {
            actionPanelBackground.setVisibility(View.VISIBLE);
        }

        @Override
        public void onHideFullMode() {
            actionPanelBackground.setVisibility(View.GONE);
        }
    };

    private final MarkerSpanTextView.MarkerSpanTextViewListener markerListener = new MarkerSpanTextViewListenerImpl() {
        @Override
        public boolean isShowSelectedAction(int position) {
            // True while any verse is selected, whatever the position.
            return !selected.isEmpty();
        }

        @Override
        public void onItemTextClick(int position) {
            toggleSelection(position);
        }

        @Override
        public void onTextSpanClick(int position, TextSpan textSpan) {
            // A note opens NoteDialog with actionListener as its callback; any other mark offers
            // its removal in the panel.
            if (textSpan.getActionType() == ActionType.NOTE) {
                NoteDialog.show(getContext(), position, textSpan, actionListener);
            } else {
                actionPanelViewScroller.showRemoveSpanView(position, textSpan);
            }
        }

        @Override
        public void showMarkerActionPanel(int position, String selectedText, int selStart, int selEnd) {
        }
    };

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_page;
    }

    @Override
    protected void initActions() {
        View view = getView();
        recyclerView = view.findViewById(R.id.recyclerView);
        actionPanelViewScroller = view.findViewById(R.id.panel);
        actionPanelBackground = view.findViewById(R.id.actionPanelBackground);
        completeButton = view.findViewById(R.id.completeButton);
        View bottomPanel = view.findViewById(R.id.bottomPanel);
        soundPlayTextView = bottomPanel.findViewById(R.id.soundPlayTextView);
        soundRepeatView = bottomPanel.findViewById(R.id.soundRepeatView);

        // Missing arguments or a missing key both give page 0.
        pagePosition = getArguments() == null ? 0 : getArguments().getInt("positionPage", 0);
        chapter = ChapterCache.getInstance().getByPagePosition(pagePosition);
        // With no chapter the list gets no adapter, so the handlers below check chapter before
        // touching it.
        if (chapter == null) {
            return;
        }
        texts = TextDataService.getPageModels(pagePosition);
        textSpans = textSpanDBService.readByChapter(chapter.getId());

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new VerseAdapter());
        // Any scroll changes the last visible verse, which the complete button shows.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView list, int dx, int dy) {
                updateCompleteButton();
            }
        });

        actionPanelViewScroller.setViewsToUse(R.layout.panel_page_action);
        actionPanelViewScroller.setActionPanelListener(actionListener);
        actionPanelViewScroller.setRecyclerView(recyclerView);
        // The panel starts hidden, so isShow() is false until a verse is selected.
        actionPanelViewScroller.hide();
        bottomPanelHolder = new BottomPanelHolder(bottomPanel, completeButton, new BottomPanelHolder.BottomPanelListener() {
            @Override
            public void onCompleteReadClick() {
                // The read state is saved first, then the holder and the button are updated to
                // match.
                chapterDBService.setRead(chapter.getId());
                bottomPanelHolder.setRead(true);
                updateCompleteButton();
            }

            @Override
            public void onOpenSettingsClick() {
                // The selection is cancelled so the panel is not left open behind the settings
                // screen.
                actionListener.onActionCancel();
                mNavigationHandler.openFragment(SettingsFragment.class, true, null);
            }

            @Override
            public List<Text> getSelectedList() {
                // The positions come from the TreeSet, so the verses are in page order.
                List<Text> list = new ArrayList<>();
                for (int position : selected) {
                    list.add(texts.get(position));
                }
                return list;
            }
        }, chapter);
        // The initial read state comes from the database.
        bottomPanelHolder.setRead(chapterDBService.isRead(chapter.getId()));
        actionPanelViewScroller.setBottomListener(new BookActionPanelBottomListener() {
            @Override
            public void showBottomPanel() {
                bottomPanelHolder.showPanel();
                // The complete button stays hidden while the bottom panel is shown;
                // hideBottomPanel brings it back through updateCompleteButton.
                completeButton.setVisibility(View.GONE);
            }

            @Override
            public void hideBottomPanel() {
                bottomPanelHolder.hidePanel();
                updateCompleteButton();
            }
        });

        bottomPanel.findViewById(R.id.soundPlayView).setOnClickListener(v -> onPlayClick());
        soundRepeatView.setOnClickListener(v -> {
            // Repeat is a single flag on SoundHelper, not one per page.
            SoundHelper.getInstance().setRepeat(!SoundHelper.getInstance().isRepeat());
            updateSoundViews();
        });
        // Registers this page as a SoundVerseListener under its page position.
        SoundHelper.getInstance().addSoundVerseListener(pagePosition, this);
        updateSoundViews();
    }

    /**
     * remove returns false when the position was not there, and then it is added, so one tap
     * toggles. For example, {2, 5} becomes {2} after tapping 5 and {2, 7} after tapping 7. When
     * the set becomes empty, the panel is hidden and no back handler is set. Otherwise the panel
     * is updated and back first cancels the selection.
     */
    private void toggleSelection(int position) {
        if (!selected.remove(position)) {
            selected.add(position);
        }
        recyclerView.getAdapter().notifyItemChanged(position);
        if (selected.isEmpty()) {
            actionPanelViewScroller.hide();
            return;
        }
        actionPanelViewScroller.updateSelectionPositions(0, 0);
        if (mNavigationHandler != null) {
            mNavigationHandler.setBackPressedListener(this);
        }
    }

    /**
     * Marks the selected verses whole.
     */
    private void addSpans(ActionType actionType, long folderId, ColorUtil.ActionColor color, String note) {
        // Each span runs from 0 to the length of the decoded verse text, without the number
        // prefix. "In the <b>beginning</b>" decodes to 16 characters, giving a span of 0..16.
        for (int position : selected) {
            Text text = texts.get(position);
            textSpanDBService.addSpan(chapter.getId(), text.getPosition(), 0, SpannedUtil.fromHtml(text.getText()).length(),
                folderId, actionType, color, note);
        }
        onSpansChanged();
    }

    private void clearSpans(ActionType actionType) {
        for (int position : selected) {
            // The range 0..Integer.MAX_VALUE covers every offset in the verse. actionType is null
            // when onActionClearTypeAll calls this.
            textSpanDBService.deleteSpan(chapter.getId(), texts.get(position).getPosition(), 0, Integer.MAX_VALUE, actionType);
        }
        onSpansChanged();
    }

    private void onSpansChanged() {
        // Spans are read again before the cancel, because the cancel rebinds every row and the
        // rows must draw the new marks.
        textSpans = textSpanDBService.readByChapter(chapter.getId());
        actionListener.onActionCancel();
    }

    /**
     * The complete button shows how far the chapter has been read, or that it was read.
     */
    private void updateCompleteButton() {
        // bottomPanelHolder is null until initActions creates it, and stays null when no chapter
        // was found. The scroll listener is added before the holder exists.
        if (bottomPanelHolder == null || actionPanelViewScroller.isShow()) {
            return;
        }
        // Progress is the last visible index plus one. With 30 verses and index 9 visible last, it
        // shows 10 of 30. With nothing laid out, NO_POSITION (-1) gives 0.
        int last = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
        bottomPanelHolder.updateCompleteButtonState(texts.size(), last + 1, true);
    }

    /**
     * Pauses this page's reading, or reads from the first selected verse, from where this page's
     * reading paused, or from the start.
     */
    private void onPlayClick() {
        SoundHelper sound = SoundHelper.getInstance();
        boolean thisPage = sound.getCurrentPage() == pagePosition;
        if (sound.isPlay() && thisPage) {
            sound.pause();
        } else {
            // Selected {4, 9} starts at 4. With nothing selected and this page's reading paused at
            // 12, it starts at 12. With another page's reading, it starts at 0.
            int start = !selected.isEmpty() ? selected.first() : thisPage ? sound.getCurrentPosition() : 0;
            sound.play(pagePosition, SoundHelper.getPageTexts(pagePosition), start);
        }
        updateSoundViews();
    }

    private void updateSoundViews() {
        SoundHelper sound = SoundHelper.getInstance();
        // Pause is shown only while this page is the one playing.
        soundPlayTextView.setText(sound.isPlay() && sound.getCurrentPage() == pagePosition ? R.string.sound_pause : R.string.sound_play);
        // Repeat is drawn half transparent when off.
        soundRepeatView.setAlpha(sound.isRepeat() ? 1f : 0.5f);
    }

    @Override
    public void onPauseSound(int id) {
        // Posted through the view so the update runs on the main thread's queue, whatever thread
        // reports the pause.
        recyclerView.post(this::updateSoundViews);
    }

    @Override
    public boolean skipBackPressed() {
        // Back is consumed only while the action panel is shown.
        if (actionPanelViewScroller == null || !actionPanelViewScroller.isShow()) {
            return false;
        }
        actionListener.onActionCancel();
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HideSelectedEvent event) {
        if (event.getPage() == pagePosition && chapter != null) {
            actionListener.onActionCancel();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SoundNextVerseEvent event) {
        // the pager sends it later than the verse starts: after the reading has ended it is stale
        if (SoundHelper.getInstance().isPlay()) {
            showSoundVerse(event.getPage(), event.getPosition());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SoundStopPageEvent event) {
        // -1 clears the highlight without scrolling.
        showSoundVerse(event.getPage(), -1);
    }

    /**
     * Marks the verse read aloud (none for -1) and scrolls to it.
     */
    private void showSoundVerse(int page, int position) {
        if (page == pagePosition && chapter != null) {
            soundPosition = position;
            // The whole list is rebound because the row highlighted before must also lose its
            // color.
            recyclerView.getAdapter().notifyDataSetChanged();
            if (position >= 0) {
                recyclerView.scrollToPosition(position);
            }
            updateSoundViews();
        }
    }

    /**
     * The page picked in the contents scrolls to the verse picked there and flashes it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdatePagePositionEvent event) {
        int position = BackStackService.getInstance().getTextPagePosition();
        // Only the page last opened acts on this, and only when it has a chapter and a stored
        // verse above 0. For example, stored verse 14 on that page scrolls to 14; stored 0 does
        // nothing.
        if (pagePosition != settings.getLastPage() || chapter == null || position <= 0) {
            return;
        }
        // Reset to 0 so a later event does not scroll again.
        BackStackService.getInstance().setTextPagePosition(0);
        ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        // The holder exists only after the scroll has been laid out, so the lookup waits for the
        // next frame; if it is still off screen, there is no flash.
        recyclerView.post(() -> {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
            if (holder != null && BackStackService.getInstance().isAnimate()) {
                new ScreenSlidePageBackgroundAnimator(holder.itemView).start();
            }
        });
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SettingsChangeEvent event) {
        if (chapter != null) {
            // Rebinding lets prepareSettingsText apply the new style to each row.
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    protected void prepareBackgroundColor(View view) {
    }

    @Override
    public void onDestroy() {
        // This page's reading is stopped when the fragment goes away.
        SoundHelper.getInstance().stop(pagePosition);
        super.onDestroy();
    }

    private class VerseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            MarkerSpanTextView view = (MarkerSpanTextView) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_page_text, parent, false);
            // One listener serves all rows; the row tells it which verse through updatePosition at
            // bind.
            view.setMarkerListener(markerListener);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            MarkerSpanTextView view = (MarkerSpanTextView) holder.itemView;
            Text text = texts.get(position);
            // The row text is the decoded verse number, a space, then the decoded verse text.
            SpannableString value = SpannedUtil.fromHtml(SpannedUtil.prepareTextPositionText(text.getPosition(),
                view.getContext(), R.color.colorPrimary) + " " + text.getText());
            List<TextSpan> spans = new ArrayList<>();
            // Scans all the chapter's spans on each bind and keeps those whose position matches
            // this verse.
            for (TextSpan span : textSpans) {
                if (span.getPosition() == text.getPosition()) {
                    spans.add(span);
                }
            }
            SettingsTextStyleUtil.prepareSettingsText(view);
            view.updatePosition(position);
            // Span offsets count from the start of the verse text, which begins after the number
            // and space. If those decode to 3 characters, the offset is 3.
            view.setFirstLineOffsetLength(value.length() - SpannedUtil.fromHtml(text.getText()).length());
            view.setTextSpanModels(spans);
            view.setText(value);
            // The selection color wins over the reading color; otherwise the row is transparent.
            view.setBackgroundColor(selected.contains(position) ? ContextCompat.getColor(view.getContext(), R.color.verse_selected)
                : position == soundPosition ? ContextCompat.getColor(view.getContext(), R.color.verse_sound) : Color.TRANSPARENT);
        }

        @Override
        public int getItemCount() {
            return texts.size();
        }
    }
}
