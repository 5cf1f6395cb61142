/*
 * Runs a content screen's toolbar: a back button, a toggle that swaps the title or filter row for
 * an autocomplete search field, and radio buttons that pick a content-type filter. The constructor
 * binds the views through ButterKnife, then initView wires the listeners. Typed text passes
 * through an Rx chain that debounces it, empties the suggestions on the main thread, queries
 * ChapterCache on an io thread and hands the resulting cursor back to the adapter on the main
 * thread. Chosen suggestions, filter changes and back clicks go out through ToolbarListener, and
 * the filter choice is also saved in Settings.
 */
package org.soldalio.newbible.view.content;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.provider.BaseColumns;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.soldalio.newbible.adapter.ContentSearchAdapter;
import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.model.ContentTypeFilter;
import org.soldalio.newbible.service.db.cache.ChapterCache;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.ScreenUtil;
import org.soldalio.newbible.util.Settings;

class ContentToolbarViewHolder {

    private Settings settings;

    /**
     * These package-private view fields are set by ContentToolbarViewHolder_ViewBinding during
     * ButterKnife.bind, so they stay null until the constructor's bind call returns.
     */
    RelativeLayout headerContainer;

    View backView;

    View filtersContainerView;

    View searchView;

    RadioButton searchRadioAll;

    RadioButton searchRadioOt;

    RadioButton searchRadioNt;

    RadioButton searchRadioAp;

    /**
     * Its visibility is the open or closed state of search that changeSearchState tests.
     */
    View searchContainerView;

    AutoCompleteTextView searchAutoCompleteTextView;

    View customSearchCancelView;

    TextView toolbarTitle;

    private ContentSearchAdapter searchAdapter;

    private ToolbarListener toolbarListener;
    /**
     * When true and search is closed, the filter radio row is shown in place of the title.
     */
    private boolean bookFilter;

    public ContentToolbarViewHolder(View rootView, ToolbarListener listener) {
        settings = Settings.getInstance();
        // Binding has to come before initView, which dereferences every bound view.
        ButterKnife.bind(this, rootView);
        this.toolbarListener = listener;

        initView();
    }

    private Context getContext() {
        return headerContainer.getContext();
    }

    private void initView() {
        hideKeyboard();
        backView.setOnClickListener((v) -> toolbarListener.onBackClick());

        searchView.setOnClickListener((view) -> changeSearchState());

        initSearchView();
        // Clearing the text counts as an edit, so the search chain still fires and, 500 ms later,
        // queries hints for the empty string.
        customSearchCancelView.setOnClickListener((v) -> searchAutoCompleteTextView.setText(""));

        headerContainer.setBackgroundResource(ColorUtil.getToolBarBackgroundResource());
        // The AP option is hidden but still wired to doFilter, and prepareSearchRadioButtons still
        // checks it when the saved filter is AP.
        searchRadioAp.setVisibility(View.GONE);

        prepareSearchRadioButtons();

        ColorUtil.getInstance().prepareIconMode(searchView);
        ColorUtil.getInstance().prepareIconMode(headerContainer);

        ColorUtil.getInstance().setTextColor(toolbarTitle);

        searchRadioAll.setOnClickListener((v) -> doFilter());
        searchRadioOt.setOnClickListener((v) -> doFilter());
        searchRadioNt.setOnClickListener((v) -> doFilter());
        searchRadioAp.setOnClickListener((v) -> doFilter());

        hideKeyboard();
    }

    /**
     * Opening hides the filter row and the title regardless of bookFilter and asks for the
     * keyboard 500 ms later; closing goes through closeSearch, which restores them.
     */
    private void changeSearchState() {
        if (searchContainerView.getVisibility() == View.VISIBLE) {
            closeSearch();
        } else {
            searchContainerView.setVisibility(View.VISIBLE);
            filtersContainerView.setVisibility(View.GONE);
            toolbarTitle.setVisibility(View.GONE);

            searchContainerView.postDelayed(() -> {
                if (searchAutoCompleteTextView == null) {
                    return;
                }
                ScreenUtil.showKeyboard(searchAutoCompleteTextView);
            }, 500);
        }
    }

    /**
     * Hides the keyboard at once and again 300 ms later through a task posted on the search
     * container; the null check guards that delayed run.
     */
    private void hideKeyboard() {
        ScreenUtil.hideKeyboard(searchAutoCompleteTextView);
        searchContainerView.postDelayed(() -> {
            if (searchAutoCompleteTextView == null) {
                return;
            }
            ScreenUtil.hideKeyboard(searchAutoCompleteTextView);
        }, 300);
    }

    private void initSearchView() {
        // skip(1) drops the current text that textChanges emits on subscribe, so only edits count;
        // with the 500 ms debounce, typing g, e, n quickly gives one query for gen. The list is
        // emptied first, then onSearch and getHintModels run on io, and switchMap drops an older
        // query's results once newer text arrives.
        RxTextView.textChanges(searchAutoCompleteTextView)
                .skip(1)
                .debounce(500, TimeUnit.MILLISECONDS)
                .map(CharSequence::toString)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext((s) -> changeCursor(null))
                .observeOn(Schedulers.io())
                .doOnNext(this::onSearch)
                .switchMap(this::getHintModels)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((cursor) -> changeCursor(cursor));

        // The adapter's item id is looked up in ChapterCache; the setText calls here are edits
        // too, so each starts another debounced search.
        searchAutoCompleteTextView.setOnItemClickListener((adapterView, view, position, id) -> {
            final Chapter model = ChapterCache.getInstance().getChapterById(searchAdapter.getItemId(position));
            if (model != null) {
                searchAutoCompleteTextView.setText(model.getTitle());
                searchAutoCompleteTextView.setSelection(searchAutoCompleteTextView.length());
                onChapterSelect(model);
            } else {
                searchAutoCompleteTextView.setText("");
                searchAutoCompleteTextView.setSelection(searchAutoCompleteTextView.length());
            }
        });
        searchAdapter = new ContentSearchAdapter(getContext(), null);
        searchAutoCompleteTextView.setAdapter(searchAdapter);
        searchAdapter.changeCursor(new MatrixCursor(new String[]{BaseColumns._ID, "TITLE"}));
        searchAdapter.notifyDataSetChanged();
    }

    /**
     * Hook called on an io thread for each debounced query, before the hint lookup; it does
     * nothing here.
     */
    protected void onSearch(String s) {

    }

    /**
     * Both callers reach this on the main thread; a null cursor empties the suggestion list.
     */
    private void changeCursor(Cursor cursor) {
        searchAdapter.changeCursor(cursor);
        searchAdapter.notifyDataSetChanged();
    }

    protected Observable<MatrixCursor> getHintModels(String text) {
        return ChapterCache.getInstance().searchObservable(text);
    }

    protected void onChapterSelect(Chapter model) {
        toolbarListener.onChapterSelect(model.getId(), model.getTitle());
    }

    private void prepareSearchRadioButtons() {
        // Any saved value other than OT, NT or AP leaves All checked.
        switch (settings.getContentTypeFilter()) {
            case ALL: {
                searchRadioAll.setChecked(true);
                break;
            }
            case OT: {
                searchRadioOt.setChecked(true);
                break;
            }
            case NT: {
                searchRadioNt.setChecked(true);
                break;
            }
            case AP: {
                searchRadioAp.setChecked(true);
                break;
            }
            default: {
                searchRadioAll.setChecked(true);
            }
        }
    }

    /**
     * Checks OT, NT and AP in that order and falls back to ALL, so with only All checked the
     * result is ALL.
     */
    private ContentTypeFilter getFilerType() {
        if (searchRadioOt.isChecked()) {
            return ContentTypeFilter.OT;
        }
        if (searchRadioNt.isChecked()) {
            return ContentTypeFilter.NT;
        }
        if (searchRadioAp.isChecked()) {
            return ContentTypeFilter.AP;
        }
        return ContentTypeFilter.ALL;
    }

    private void doFilter() {
        // The choice is saved before the listener hears of the change.
        settings.setContentTypeFilter(getFilerType());
        settings.save();
        toolbarListener.onFilterChange();
    }

    public void setBookFilter(boolean bookFilter) {
        this.bookFilter = bookFilter;
        updateBookFilterState();
    }

    private void updateBookFilterState() {
        filtersContainerView.setVisibility(bookFilter ? View.VISIBLE : View.GONE);
        toolbarTitle.setVisibility(bookFilter ? View.GONE : View.VISIBLE);
    }

    public void closeSearch() {
        searchAutoCompleteTextView.setText("");
        searchContainerView.setVisibility(View.GONE);
        // The title is made visible first; updateBookFilterState hides it again when bookFilter is
        // true.
        toolbarTitle.setVisibility(View.VISIBLE);
        updateBookFilterState();
        hideKeyboard();
    }

    public void setToolbarTitle(int title) {
        // The int is a string resource id, as TextView.setText(int) expects.
        toolbarTitle.setText(title);
    }
}
