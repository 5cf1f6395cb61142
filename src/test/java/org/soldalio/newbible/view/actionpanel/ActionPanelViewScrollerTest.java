/*
 * Exercises ActionPanelViewScroller under Robolectric after it is built with the panel_page_action
 * layout. The first test clicks the panel's controls in a set order. One dynamic proxy records
 * each callback from both listener interfaces as a string, and the test then compares the whole
 * sequence, arguments included. That test writes into the service map of the DaoServiceFactory
 * singleton and takes the entry out again in its finally block. The second test lays the panel out
 * on a narrow screen with native graphics, so text is really measured, and checks that buttons and
 * labels each fit on one line.
 */
package org.soldalio.newbible.view.actionpanel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import expositors.study.bible.commentary.R;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.soldalio.newbible.TestSupport;
import org.soldalio.newbible.dao.model.BookSpan;
import org.soldalio.newbible.dao.model.Folder;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.FolderDBService;

@RunWith(RobolectricTestRunner.class)
public class ActionPanelViewScrollerTest {

    @Test
    @SuppressWarnings("unchecked")
    public void actionsReportTheSelectionAndTheMarkToTheListener() throws Exception {
        TestSupport.reset();
        Folder folder = new Folder();
        folder.setServer_id(7);
        // The folder row reads the folders: a stand-in for the data helper's service.
        Field services = DaoServiceFactory.class.getDeclaredField("services");
        services.setAccessible(true);
        Map<Class<?>, Object> map = (Map<Class<?>, Object>) services.get(DaoServiceFactory.getInstance());
        map.put(FolderDBService.class, new FolderDBService() {
            @Override
            public List<Folder> readAll() {
                return Collections.singletonList(folder);
            }
        });
        List<String> calls = new ArrayList<>();
        // Each call is recorded as its name plus the argument list, or the name alone when args is
        // null. For example, onActionCancel takes no arguments and is recorded as just
        // "onActionCancel". Returning null serves these callbacks.
        Object listener = Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class[]{ActionPanelListener.class, BookActionPanelBottomListener.class},
            (proxy, method, args) -> {
                calls.add(method.getName() + (args == null ? "" : Arrays.asList(args)));
                return null;
            });
        // Wrapping the application in AppTheme lets the inflated layout resolve its theme
        // attributes.
        ActionPanelViewScroller panel = new ActionPanelViewScroller(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        panel.setViewsToUse(R.layout.panel_page_action);
        panel.setHideMode(true);
        panel.setActionPanelListener((ActionPanelListener) listener);
        panel.setBottomListener((BookActionPanelBottomListener) listener);
        BookSpan bookSpan = new BookSpan();
        try {
            panel.updateSelectionPositions(2, 9);
            ((ViewGroup) panel.findViewById(R.id.colorPanel2View)).getChildAt(0).performClick();
            panel.findViewById(R.id.selectableView).performClick();
            panel.findViewById(R.id.offView).performClick();
            panel.findViewById(R.id.noteView).performClick();
            ((EditText) panel.findViewById(R.id.noteEditText)).setText("Light");
            panel.findViewById(R.id.noteSaveView).performClick();
            panel.findViewById(R.id.bookmarkView).performClick();
            panel.findViewById(R.id.bookmarkView).performClick();
            panel.findViewById(R.id.clickableBgContainer).performClick();
            panel.hide();
            panel.showRemoveSpanView(1, bookSpan);
            panel.findViewById(R.id.removeSpanView).performClick();
        } finally {
            // The factory map outlives this test, so the entry is removed even when a click
            // throws.
            map.remove(FolderDBService.class);
        }
        // In the expected list, the two bookmark clicks together yield a single BOOKMARK action,
        // and its 7 matches the folder's server id. The note's text "Light" is passed through
        // between onShowFullMode and onHideFullMode. Every selection action carries the positions
        // 2 and 9 given to updateSelectionPositions.
        assertEquals(Arrays.asList("showBottomPanel", "onActionAddColor[-1, ORANGE, 0, 2, 9]",
            "onActionAddType[-1, UNDERLINE, 0, 2, 9]", "onActionClearTypeAll[2, 9]", "onShowFullMode",
            "onActionAddNote[-1, Light, 0, 2, 9]", "onHideFullMode", "onActionAddType[-1, BOOKMARK, 7, 2, 9]",
            "onActionCancel", "hideBottomPanel", "onRemoveSpan[" + bookSpan + "]"), calls);
        // With hide mode on, hide() leaves the selection controls gone as well as reporting
        // hideBottomPanel.
        assertEquals(View.GONE, panel.findViewById(R.id.selectableContainer).getVisibility());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void onANarrowScreenTheRemoveAndNewFolderButtonsShowAndTheLabelsStayWhole() {
        TestSupport.reset();
        ActionPanelViewScroller panel = new ActionPanelViewScroller(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        panel.setViewsToUse(R.layout.panel_page_action);
        panel.updateSelectionPositions(2, 9);
        // Both panels are forced visible so that their buttons take part in measuring and layout.
        panel.findViewById(R.id.removeSpanViewPanel).setVisibility(View.VISIBLE);
        panel.findViewById(R.id.folderPanel).setVisibility(View.VISIBLE);
        int width = panel.getResources().getDisplayMetrics().widthPixels;
        panel.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        panel.layout(0, 0, width, 1280);
        // At 360dp and xhdpi, the factor of 2 gives 720 pixels, so the exact width measured above
        // is the narrow screen the test means.
        assertEquals(720, width);
        for (int id : new int[]{R.id.removeSpanView, R.id.addFolderView}) {
            TextView button = panel.findViewById(id);
            assertEquals(1, button.getLineCount());
            // A button wider than its single text line means the label is drawn whole, not
            // clipped.
            assertTrue(button.getWidth() > button.getLayout().getLineWidth(0));
        }
        for (int id : new int[]{R.id.selectableView, R.id.bookmarkView, R.id.noteView}) {
            // The label is taken as the second child of each of these views, and its text is used
            // as the failure message so a failing label can be identified.
            TextView label = (TextView) ((ViewGroup) panel.findViewById(id)).getChildAt(1);
            assertEquals(label.getText().toString(), 1, label.getLineCount());
        }
    }
}
