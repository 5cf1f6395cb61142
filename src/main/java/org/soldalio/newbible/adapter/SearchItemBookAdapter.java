/*
 * Shows search hits inside one book, rendering each row as its chapter name in bold above the
 * row's title text, built as HTML. The chapter names for the book are loaded once in the
 * constructor into a map keyed by chapter id. bindView looks up each row's chapter_id in that map
 * and uses an empty name when it is absent. create fixes the layout and maps the "title" column to
 * the single text view.
 */
package org.soldalio.newbible.adapter;

import android.content.Context;
import android.database.Cursor;
import android.text.Html;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import expositors.study.bible.commentary.R;

import java.util.Map;

import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.book.CchapterDBService;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.util.SettingsTextStyleUtil;

public class SearchItemBookAdapter   extends SimpleCursorAdapter {


    /**
     * The first target view id; bindView replaces the text the superclass writes there.
     */
    private int text1ID;
    private int layout;

    private final LayoutInflater  inflater;
    private Settings preferences;
    /**
     * Loaded once per adapter, so a chapter name added later appears only in a new adapter.
     */
    private Map<Integer, String> chapterNameMap;

    public static SearchItemBookAdapter create(Context context,Cursor cursor,long book_id){
        return new SearchItemBookAdapter(context,
                R.layout.search_item_layout,
                cursor,
                new String[] { "title" },
                new int[] { R.id.search_item_text1 },
                book_id
        );

    }


    /**
     * to must hold at least one id, since to[0] becomes the text view that bindView rewrites.
     */
    public SearchItemBookAdapter(Context context, int layout, Cursor c, String[] from, int[] to,long book_id) {
        super(context, layout, c, from, to, 0);
        text1ID = to[0];
        this.layout=layout;
        inflater =LayoutInflater.from(context);
        preferences = Settings.getInstance();
        DaoServiceFactory factory = DaoServiceFactory.getInstance();
        CchapterDBService cchapterDBService = factory.getService(CchapterDBService.class);
        // The chapter-name query runs here, on the thread that builds the adapter.
        chapterNameMap =cchapterDBService.getChapterNameMap(book_id);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Inflating with no parent means the root's layout attributes are not turned into layout
        // params.
        return inflater.inflate(layout,null);
    }

    @Override
    public void bindView(View v, Context context, Cursor c) {
        // The superclass first copies "title" into the text view, and the HTML set below then
        // overwrites it.
        super.bindView(v, context, c);
        System.gc();
        TextView tv = v.findViewById(text1ID);

        setupTextSettings(tv);
        SettingsTextStyleUtil.prepareSettingsTextColor(tv);
        // getColumnIndexOrThrow throws IllegalArgumentException when a column is missing, so the
        // cursor must supply chapter_id, title and _id.
        int index = c.getColumnIndexOrThrow("chapter_id");
        int chapterId = c.getInt(index);

        boolean dayMode =preferences.isDayMode();
        // Example: chapter_id 5 with no entry in the map gives "<b></b><br>" followed by the
        // title, so only the title shows.
        String names= chapterNameMap.containsKey(chapterId)?chapterNameMap.get(chapterId):"";

        String htmlText = (dayMode) ?

                "<b>" + names +"</b><br>" + c.getString(c.getColumnIndexOrThrow("title"))
                : "<b>" + names +"</b><br>" + c.getString(c.getColumnIndexOrThrow("title"));


        // Html.fromHtml turns the b tags into a bold span and br into a line break.
        SpannableString spannable = new SpannableString( Html.fromHtml(htmlText));
        tv.setText(spannable);

        // The row's _id is stored as an Integer tag, so click code can read the id back from the
        // view.
        tv.setTag(c.getInt(c.getColumnIndexOrThrow("_id")));
    }

    private void setupTextSettings(TextView tv) {
    }



}
