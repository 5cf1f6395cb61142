/*
 * Fills one adapter from StatisticsDBService with a header of totals and the list of chapter rows.
 * On ChapterReadEvent, the read chapter's row is either updated or the list is reloaded, and the
 * header is read again. The same headerModel is passed to every readHeader call, and the result is
 * set on the adapter.
 */
package org.soldalio.newbible.fragment;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import expositors.study.bible.commentary.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.soldalio.newbible.adapter.recycler.StatisticsPageAdapter;
import org.soldalio.newbible.event.ChapterReadEvent;
import org.soldalio.newbible.model.StatisticsChapterModel;
import org.soldalio.newbible.model.StatisticsHeaderModel;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.StatisticsDBService;

/**
 * The totals and chart of the chapters marked read, then each chapter with its readings.
 */
public class StatisticsFragment extends BaseFragment {

    /**
     * The one source for the header and the rows.
     */
    private final StatisticsDBService service = DaoServiceFactory.getInstance().getService(StatisticsDBService.class);
    private final StatisticsHeaderModel headerModel = new StatisticsHeaderModel();
    private final StatisticsPageAdapter adapter = new StatisticsPageAdapter();

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_statistics;
    }

    @Override
    public void initToolbar(Toolbar toolbar) {
        super.initToolbar(toolbar);
        mToolbar.setTitle(R.string.statistics_title);
    }

    @Override
    protected void initActions() {
        // Toolbar state is applied once the views exist.
        updateToolbarState(mToolbar);
        loadChapters();
        adapter.setHeaderModel(service.readHeader(headerModel));
        RecyclerView recyclerView = getView().findViewById(R.id.statisticsRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
    }

    private void loadChapters() {
        adapter.setModels(service.readChapters());
        adapter.notifyDataSetChanged();
    }

    /**
     * A chapter read again updates its row; one read for the first time brings a new row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChapterReadEvent event) {
        StatisticsChapterModel chapter = service.readChapter(event.getChapterId());
        // A count above 1 means the chapter already had a row. A count of 1 means the first
        // reading, so the whole list is reloaded to add its row.
        if (chapter.getReadCount() > 1) {
            adapter.updateReadCount(chapter);
        } else {
            loadChapters();
        }
        // The totals change with every reading, so the header is read again each time.
        adapter.setHeaderModel(service.readHeader(headerModel));
    }
}
