package org.soldalio.newbible.service.db;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import org.soldalio.newbible.dao.model.Text;

public class TextDBService {

    /**
     * The verses of a book's chapter from the first to the last of the given numbers, in order:
     * [4, 6] (from "4-6") gives 4, 5 and 6, [4] just 4.
     */
    public List<Text> readTexts(String bookName, int chapterNum, int[] positions) {
        List<Text> list = new ArrayList<>();
        try (Cursor c = DatabaseHelper.getDatabase().rawQuery("SELECT t._id, t.chapter_id, t.position, t.text "
                + "FROM text t JOIN chapter ch ON ch._id = t.chapter_id WHERE ch.title = ? AND ch.num = ? "
                + "AND t.position BETWEEN ? AND ? ORDER BY t.position",
            DatabaseHelper.args(bookName, chapterNum, positions[0], positions[positions.length - 1]))) {
            while (c.moveToNext()) {
                Text text = new Text();
                text.setId(c.getLong(0));
                text.setChapter_id(c.getLong(1));
                text.setPosition(c.getInt(2));
                text.setText(c.getString(3));
                list.add(text);
            }
        }
        return list;
    }
}
