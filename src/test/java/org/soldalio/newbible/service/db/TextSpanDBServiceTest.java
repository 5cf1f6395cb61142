/*
 * Exercises TextSpanDBService on verse marks. addSpan merges a new mark with the overlapping marks
 * of the same action type on that verse and returns the verse's marks. deleteSpan clears a range
 * for one type or, given null, for every type, and removeSpan drops a single mark.
 * TestSupport.reset runs before each test, so the chapter and verse numbers point at seeded data
 * with no earlier marks.
 */
package org.soldalio.newbible.service.db;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.soldalio.newbible.TestSupport;
import org.soldalio.newbible.dao.model.TextSpan;
import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.util.ColorUtil;

@RunWith(RobolectricTestRunner.class)
public class TextSpanDBServiceTest {

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    @Test
    public void marksMergeByTypeAndGoByTypeOrOneByOne() {
        TextSpanDBService service = DaoServiceFactory.getInstance().getService(TextSpanDBService.class);
        // The arguments are chapter 6, verse 2 and positions 0-20. The next colour covers 10-30,
        // so the two merge into one 0-30 colour that takes the later green, printed by describe as
        // 2.
        service.addSpan(6, 2, 0, 20, 0, ActionType.COLOR, ColorUtil.ActionColor.YELLOW, null);
        service.addSpan(6, 2, 10, 30, 0, ActionType.COLOR, ColorUtil.ActionColor.GREEN, null);
        service.addSpan(6, 2, 0, 30, 0, ActionType.UNDERLINE, null, null);
        // This mark is on verse 3, so it stays apart from verse 2. It survives the null-type
        // delete below, which is why readByChapter still finds one underline.
        service.addSpan(6, 3, 0, 30, 0, ActionType.UNDERLINE, null, null);
        List<TextSpan> spans = service.addSpan(6, 2, 0, 30, 0, ActionType.NOTE, null, "first");
        assertEquals("COLOR 0-30 2, UNDERLINE 0-30 0, NOTE 0-30 0 first, ", describe(spans));

        TextSpan note = spans.get(2);
        note.setNote("second");
        // saveNoteSpan stores the edited text, so the list returned by the next call shows
        // "second".
        service.saveNoteSpan(note);
        assertEquals("COLOR 0-30 2, NOTE 0-30 0 second, ", describe(service.deleteSpan(6, 2, 0, 30, ActionType.UNDERLINE)));
        assertEquals("COLOR 0-30 2, ", describe(service.removeSpan(note)));
        // A null action type deletes every mark in the range, whatever its type.
        service.deleteSpan(6, 2, 0, 30, null);
        assertEquals("UNDERLINE 0-30 0, ", describe(service.readByChapter(6)));
        // marks made within one millisecond keep sync keys of their own
        for (int verse = 1; verse <= 20; verse++) {
            service.addSpan(1, verse, 0, 5, 0, ActionType.COLOR, ColorUtil.ActionColor.YELLOW, null);
        }
        // Twenty marks added in a tight loop must each carry a distinct server id.
        assertEquals(20, service.readByChapter(1).stream().map(TextSpan::getServer_id).distinct().count());
    }

    /**
     * Renders each span as type, start-end, colour and an optional note. Every entry ends in ", ",
     * so the expected strings carry a trailing separator.
     */
    private static String describe(List<TextSpan> spans) {
        StringBuilder sb = new StringBuilder();
        for (TextSpan span : spans) {
            sb.append(span.getActionType()).append(' ').append(span.getStart_position()).append('-')
                .append(span.getEnd_position()).append(' ').append(span.getColor())
                .append(span.getNote() == null ? "" : " " + span.getNote()).append(", ");
        }
        return sb.toString();
    }
}
