/*
 * Copies text to the clipboard or offers it through a share chooser. prepareText builds the text:
 * it turns each verse's HTML into plain text with SpannedUtil, then ends with a reference whose
 * title is looked up in ChapterCache.
 */
package org.soldalio.newbible.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import java.util.List;

import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.service.db.cache.ChapterCache;

public class ShareTextUtil {

    public static void copyText(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces the current clipboard content with this text under the label "text".
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    public static void shareText(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // A null title lets the system use its default chooser heading.
        context.startActivity(Intent.createChooser(intent, null));
    }

    /**
     * The verses (in verse order) one a line, each after its number when withPositions is set,
     * then their reference: "John 2:1-3, 5".
     */
    public static String prepareText(List<Text> texts, long chapterId, int chapterNum, boolean withPositions) {
        StringBuilder sb = new StringBuilder();
        StringBuilder reference = new StringBuilder();
        for (int i = 0; i < texts.size(); i++) {
            int position = texts.get(i).getPosition();
            if (withPositions) {
                sb.append(position).append(' ');
            }
            sb.append(SpannedUtil.fromHtml(texts.get(i).getText())).append('\n');
            // A verse starts a new range unless its number follows the one before it, and it
            // closes a range if the next number does not follow. For positions 1, 2, 3, 5: verse 1
            // adds "1", verse 2 adds nothing, verse 3 adds "-3", and verse 5 adds ", 5", giving
            // "1-3, 5". Texts must come in position order, or runs break apart.
            boolean previous = i > 0 && texts.get(i - 1).getPosition() == position - 1;
            boolean next = i + 1 < texts.size() && texts.get(i + 1).getPosition() == position + 1;
            if (!previous) {
                reference.append(reference.length() > 0 ? ", " : "").append(position);
            } else if (!next) {
                reference.append('-').append(position);
            }
        }
        // If the chapter is not in the cache, the reference starts at the number, such as "2:1-3".
        // An empty list yields only the title, the chapter number and a colon.
        Chapter chapter = ChapterCache.getInstance().getChapterById(chapterId);
        return sb.append(chapter == null ? "" : chapter.getTitle() + " ").append(chapterNum).append(':')
            .append(reference).toString();
    }
}
