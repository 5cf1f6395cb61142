/*
 * Builds one flat list of mixed objects: a divider marker, group titles as Strings,
 * ChapterViewModel rows and note rows. An anonymous adapter shows it and picks the view type from
 * each object's class. loadModels runs inside an Observable with RxUtil's schedulers, and
 * initAdapter receives the result. openChapter is also called with other screens as the source. It
 * saves the target page in settings, pushes a back-stack entry and opens PagesFragment as the root
 * screen.
 */
package org.soldalio.newbible.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import expositors.study.bible.commentary.R;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import org.soldalio.newbible.adapter.holder.CommonNoteViewHolder;
import org.soldalio.newbible.adapter.holder.FavoritesBookViewHolder;
import org.soldalio.newbible.adapter.holder.FolderBaseViewHolder;
import org.soldalio.newbible.adapter.holder.FolderDividerViewHolder;
import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.dao.model.Folder;
import org.soldalio.newbible.dao.model.TextSpan;
import org.soldalio.newbible.model.ChapterViewModel;
import org.soldalio.newbible.service.BackStackService;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.FolderDBService;
import org.soldalio.newbible.service.db.TextSpanDBService;
import org.soldalio.newbible.service.db.cache.ChapterCache;
import org.soldalio.newbible.util.RxUtil;

/**
 * The Bible's folders, opened from the Bible reader's toolbar: each folder's chapters with favourite verses
 * and how many, then the notes, a divider between groups. A chapter or a note opens the reader at its verse.
 */
public class FoldersListFragment extends BaseFragment {

    /**
     * A unique marker compared by identity, so it can never match a title or a model.
     */
    private static final Object DIVIDER = new Object();
    /**
     * Indexed by view type: 0 divider, 1 title, 2 chapter, 3 note. The order must match
     * getItemViewType and doCreateViewHolder.
     */
    private static final int[] LAYOUTS = {R.layout.item_content_root_divider, R.layout.item_folder,
        R.layout.item_favorites_book, R.layout.item_common_note};

    /**
     * Replaced as a whole by initAdapter. The adapter and onItemClick read this field directly, so
     * they always see the same list.
     */
    private List<Object> models = new ArrayList<>();

    @Override
    public void initToolbar(Toolbar toolbar) {
        super.initToolbar(toolbar);
        mToolbar.setTitle(R.string.favorites_title);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_folder_page;
    }

    @Override
    protected void initActions() {
        updateToolbarState(mToolbar);
        // Resets BackStackService before any chapter is opened from here; openChapter then adds a
        // fresh entry.
        BackStackService.getInstance().clear();
        // The strings are read here because loadModels is static and has no Context.
        String defaultTitle = getString(R.string.default_folder_title);
        String notesTitle = getString(R.string.notes_title);
        addDisposable(Observable.fromCallable(() -> loadModels(defaultTitle, notesTitle))
            .compose(RxUtil.applyNetSchedulers())
            .subscribe(this::initAdapter));
    }

    private static List<Object> loadModels(String defaultTitle, String notesTitle) {
        TextSpanDBService service = DaoServiceFactory.getInstance().getService(TextSpanDBService.class);
        // All favourite chapters are read once and then split among the folders.
        List<ChapterViewModel> chapters = service.readFavoriteChapters();
        List<Object> models = new ArrayList<>();
        for (Folder folder : DaoServiceFactory.getInstance().getService(FolderDBService.class).readAll()) {
            List<Object> group = new ArrayList<>();
            for (ChapterViewModel chapter : chapters) {
                // A chapter belongs to a folder when its folder id equals the folder's server_id.
                // A chapter that matches no folder appears nowhere.
                if (chapter.getFolderId() == folder.getServer_id()) {
                    group.add(chapter);
                }
            }
            // The folder whose local id is 0 uses the default title from resources instead of its
            // stored title.
            addGroup(models, folder.getId() == 0 ? defaultTitle : folder.getTitle(), group);
        }
        addGroup(models, notesTitle, service.readNotes());
        return models;
    }

    private static void addGroup(List<Object> models, String title, List<?> group) {
        // Empty groups add nothing, not even a title or a divider. For example, folder A with 2
        // chapters, empty folder B and 1 note give [A, c1, c2, DIVIDER, Notes, n1].
        if (group.isEmpty()) {
            return;
        }
        // A divider goes only between groups, never before the first one.
        if (!models.isEmpty()) {
            models.add(DIVIDER);
        }
        models.add(title);
        models.addAll(group);
    }

    private void initAdapter(List<Object> list) {
        View view = getView();
        // The result can arrive after the view is gone; it is then dropped.
        if (view == null) {
            return;
        }
        models = list;
        // If every group was empty, the list is empty and the no-entries view shows.
        view.findViewById(R.id.noEntriesView).setVisibility(models.isEmpty() ? View.VISIBLE : View.GONE);
        RecyclerView recyclerView = view.findViewById(R.id.folderPageRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new BaseRecyclerViewAdapter<BaseRecyclerViewAdapter.BaseViewHolder>(this::onItemClick) {
            @Override
            public int getItemViewType(int position) {
                Object model = models.get(position);
                // The order of the checks matters: DIVIDER by identity first, then String titles,
                // then ChapterViewModel. Anything else, meaning the notes, falls to 3.
                return model == DIVIDER ? 0 : model instanceof String ? 1 : model instanceof ChapterViewModel ? 2 : 3;
            }

            @Override
            protected BaseViewHolder doCreateViewHolder(ViewGroup parent, int viewType) {
                View item = LayoutInflater.from(parent.getContext()).inflate(LAYOUTS[viewType], parent, false);
                return viewType == 0 ? new FolderDividerViewHolder(item) : viewType == 1 ? new FolderBaseViewHolder(item)
                    : viewType == 2 ? new FavoritesBookViewHolder(item) : new CommonNoteViewHolder(item);
            }

            @Override
            public Object getModel(int position) {
                return models.get(position);
            }

            @Override
            public int getItemCount() {
                return models.size();
            }
        });
    }

    /**
     * Titles and the divider match neither branch, so clicking them does nothing.
     */
    private void onItemClick(int position) {
        Object model = models.get(position);
        if (model instanceof ChapterViewModel) {
            openChapter(this, ((ChapterViewModel) model).getChapter().getId(), ((ChapterViewModel) model).getPosition());
        } else if (model instanceof TextSpan) {
            openChapter(this, ((TextSpan) model).getChapter_id(), ((TextSpan) model).getPosition());
        }
    }

    /**
     * Opens the Bible reader at the chapter's page, scrolled to the verse, as its contents do; back
     * returns to the list it was opened from.
     */
    static void openChapter(BaseFragment from, long chapterId, int verse) {
        // The chapter's position in ChapterCache becomes the saved last page, and the settings are
        // saved before navigating.
        from.settings.setLastPage(ChapterCache.getInstance().getChapterById(chapterId).getPosition());
        from.settings.setKillProcess(false);
        from.settings.save();
        // The entry is SEARCH when the source is SearchFragment and FAVORITES_BOOK otherwise. The
        // verse is stored one lower, so verse 3 is stored as 2.
        BackStackService.getInstance().addType(from instanceof SearchFragment ? BackStackService.Type.SEARCH
            : BackStackService.Type.FAVORITES_BOOK, 0, verse - 1);
        BackStackService.getInstance().setAnimate(true);
        // mNavigationHandler must be set on the source fragment. The reader opens as root with no
        // arguments, so the settings and back stack written above carry the target.
        from.mNavigationHandler.openRootFragment(PagesFragment.class, null);
    }
}
