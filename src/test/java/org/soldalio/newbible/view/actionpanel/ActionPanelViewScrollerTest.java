package org.soldalio.newbible.view.actionpanel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import expositors.study.bible.commentary.R;

import io.reactivex.Observable;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.soldalio.newbible.TestSupport;
import org.soldalio.newbible.dao.model.BookSpan;
import org.soldalio.newbible.dao.model.Folder;
import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.FolderDBService;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.view.impl.ActionPanelListenerImpl;

@RunWith(RobolectricTestRunner.class)
public class ActionPanelViewScrollerTest {

    private final List<String> calls = new ArrayList<>();
    private ActionPanelViewScroller panel;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        Folder folder = new Folder();
        folder.setServer_id(7);
        folder.setTitle("Psalms");
        services().put(FolderDBService.class, new FolderDBService() {
            @Override
            public List<Folder> readAll() {
                return new ArrayList<>(Collections.singletonList(folder));
            }

            @Override
            public Observable<Integer> saveObservable(String title) {
                return Observable.just(0);
            }
        });
        panel = new ActionPanelViewScroller(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        panel.setViewsToUse(R.layout.panel_page_action);
        panel.setHideMode(true);
        panel.setActionPanelListener(new ActionPanelListenerImpl() {
            @Override
            public void onActionAddType(int position, ActionType type, long id, int start, int end) {
                calls.add(type + " " + id + " " + start + "-" + end);
            }

            @Override
            public void onActionAddColor(int position, ColorUtil.ActionColor color, long id, int start, int end) {
                calls.add(color + " " + start + "-" + end);
            }

            @Override
            public void onActionAddNote(int position, String note, long id, int start, int end) {
                calls.add("note " + note + " " + start + "-" + end);
            }

            @Override
            public void onActionClearType(ActionType actionType) {
            }

            @Override
            public void onActionClearTypeAll(int start, int end) {
                calls.add("clear " + start + "-" + end);
            }

            @Override
            public void onActionCancel() {
                calls.add("cancel");
            }

            @Override
            public void onRemoveSpan(BookSpan bookSpan) {
                calls.add("remove " + bookSpan.getId());
            }
        });
        panel.setBottomListener(new BookActionPanelBottomListener() {
            @Override
            public void showBottomPanel() {
                calls.add("bottom shown");
            }

            @Override
            public void hideBottomPanel() {
                calls.add("bottom hidden");
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static Map<Class<?>, Object> services() throws Exception {
        Field field = DaoServiceFactory.class.getDeclaredField("services");
        field.setAccessible(true);
        return (Map<Class<?>, Object>) field.get(DaoServiceFactory.getInstance());
    }

    @After
    public void tearDown() throws Exception {
        services().remove(FolderDBService.class);
    }

    @Test
    public void selectionActionsReportTheSelectedRange() {
        panel.updateSelectionPositions(2, 9);
        assertTrue(panel.isShow());
        ((LinearLayout) panel.findViewById(R.id.colorPanel2View)).getChildAt(0).performClick();
        panel.findViewById(R.id.selectableView).performClick();
        panel.findViewById(R.id.offView).performClick();
        panel.findViewById(R.id.noteView).performClick();
        ((EditText) panel.findViewById(R.id.noteEditText)).setText("Light");
        panel.findViewById(R.id.noteSaveView).performClick();
        panel.findViewById(R.id.bookmarkView).performClick();
        panel.findViewById(R.id.bookmarkView).performClick();
        panel.findViewById(R.id.clickableBgContainer).performClick();
        panel.hide();

        assertFalse(panel.isShow());
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(Arrays.asList("bottom shown", "ORANGE 2-9", "UNDERLINE 0 2-9", "clear 2-9", "note Light 2-9",
            "BOOKMARK 7 2-9", "cancel", "bottom hidden"), calls);
    }

    @Test
    public void tappedMarkCanBeRemovedWithoutTheCopyPanel() {
        BookSpan bookSpan = new BookSpan();
        bookSpan.setId(5);
        bookSpan.setActionType(ActionType.UNDERLINE);
        panel.showRemoveSpanView(1, bookSpan);
        assertEquals(View.GONE, panel.findViewById(R.id.selectableContainer).getVisibility());
        panel.findViewById(R.id.removeSpanView).performClick();
        assertEquals(Collections.singletonList("remove 5"), calls);
    }
}
