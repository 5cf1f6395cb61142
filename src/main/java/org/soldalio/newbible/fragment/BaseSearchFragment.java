/*
 * Base for search screens: an autocomplete field with history hints, exact-phrase and partial
 * checkboxes kept in settings, and radio buttons that choose the search scope. Each of these
 * inputs funnels into makeSearch. makeSearch cleans and validates the text before handing it to
 * the subclass through onSearchTextSubmit. The screen swaps the shared toolbar for its own
 * overlapping one whenever it is shown or resumed from the back stack. It saves whether results
 * existed so the search can run again after the fragment is recreated.
 */
package org.soldalio.newbible.fragment;

import android.content.res.ColorStateList;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.widget.CompoundButtonCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jakewharton.rxbinding2.widget.RxTextView;

import expositors.study.bible.commentary.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.soldalio.newbible.adapter.ContentSearchAdapter;
import org.soldalio.newbible.model.SearchType;
import org.soldalio.newbible.service.BackStackService;
import org.soldalio.newbible.service.SearchHistoryService;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;

public abstract class BaseSearchFragment extends BaseFragment {

    View headerContainer;
    View divider;
    ImageView customSearchIconView;
    Toolbar localToolbar;
    AutoCompleteTextView searchEdit;
    ImageView customSearchCancelView;
    AppCompatCheckBox exactPhraseCheckBox;
    View partialContainer;
    AppCompatCheckBox partialCheckBox;
    TextView exactPhraseTextView;
    TextView partialTextView;

    RadioGroup searchRadioGroup;
    RadioButton searchRadioAll;
    RadioButton searchRadioOt;
    RadioButton searchRadioNt;
    RadioButton searchRadioAp;
    RadioButton searchRadioCurrent;

    View searchResultPanel;

    View resultCountPanel;
    TextView searchResultTextView;

    View copySharePanel;
    RecyclerView recyclerView;


    private ContentSearchAdapter searchAdapter;


    /**
     * localToolbar is null until views are bound, so the toolbar swap is deferred to initActions
     * in that case.
     */
    @Override
    public void initToolbar(Toolbar toolbar) {
        super.initToolbar(toolbar);
        if (localToolbar != null)
            updateToolbar();
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_search;
    }

    @Override
    protected void initActions() {
        ColorUtil.getInstance().setTextColor(exactPhraseTextView);
        ColorUtil.getInstance().setTextColor(partialTextView);
        ColorUtil.getInstance().setIconColorState(customSearchIconView);
        ColorUtil.getInstance().setIconColorState(customSearchCancelView);
        boolean dayMode = Settings.getInstance().isDayMode();
        divider.setBackgroundResource(dayMode ? R.color.toolbar_icon_color : R.color.toolbar_icon_color_n);

        ColorStateList colorStateList = ContextCompat.getColorStateList(getContext(), dayMode ? R.color.toolbar_icon_color : R.color.toolbar_icon_color_n);
        CompoundButtonCompat.setButtonTintList(exactPhraseCheckBox, colorStateList);
        CompoundButtonCompat.setButtonTintList(partialCheckBox, colorStateList);

        headerContainer.setBackgroundResource(getToolBarBackgroundResource());


        customSearchCancelView.setOnClickListener(view -> searchEdit.setText(""));
        searchResultTextView.setVisibility(View.GONE);
        searchEdit.setFocusable(true);

            // The field is prefilled with the subclass's last search, and the cursor is moved to
            // the end of that text.
            searchEdit.setText(getLastSearch());
            searchEdit.setSelection(searchEdit.length());


        searchEdit.setOnEditorActionListener((view, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                makeSearch();
                return true;
            }
            return false;
        });
        updateToolbar();

        searchAdapter = new ContentSearchAdapter(getContext(), null);
        searchEdit.setAdapter(searchAdapter);

        // The adapter starts with an empty cursor with an id and TITLE column, so it has rows to
        // query before the first hint lookup returns.
        searchAdapter.changeCursor(new MatrixCursor(new String[]{BaseColumns._ID, "TITLE"}));
        searchAdapter.notifyDataSetChanged();

        // skip(1) drops the value RxTextView emits on subscribe, so the prefilled text causes no
        // lookup. Lookups wait for 200 ms of quiet typing and need at least two characters. They
        // run on the io scheduler, and switchMap drops a pending result once newer text arrives.
        // Example: typing "lo" then "lov" within 200 ms yields a single lookup, for "lov".
        addDisposable(RxTextView
                .textChanges(searchEdit)
                .skip(1)
                .debounce(200, TimeUnit.MILLISECONDS)
                .map(CharSequence::toString)
                .filter(t -> t.length() >= 2)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .switchMap(this::getHintModels)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::changeCursor));

        searchEdit.setOnItemClickListener((adapterView, view, i, l) -> {
            searchEdit.setText(searchAdapter.getItemText(i));
            searchEdit.setSelection(searchEdit.length());
            makeSearch();
        });


        // Each checkbox is set from settings before its listener is attached, so restoring the
        // state does not save it again or start a search.
        exactPhraseCheckBox.setChecked(settings.isSearchExactPhrase());
        exactPhraseCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            settings.setSearchExactPhrase(isChecked);
            settings.save();
            makeSearch();
        });
        partialCheckBox.setChecked(settings.isSearchPartial());
        partialCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            settings.setSearchPartial(isChecked);
            settings.save();
            makeSearch();
        });
        searchRadioAll.setOnClickListener((v) -> makeSearch());
        searchRadioOt.setOnClickListener((v) -> makeSearch());
        searchRadioNt.setOnClickListener((v) -> makeSearch());
        searchRadioAp.setOnClickListener((v) -> makeSearch());
        searchRadioCurrent.setOnClickListener((v) -> makeSearch());

        searchRadioAp.setVisibility(View.GONE);

        BackStackService.getInstance().addType(null, -1, -1);
    }

    /**
     * Hides the main toolbar and shows localToolbar in overlap mode without a shadow. It is rerun
     * on resume from the back stack because other screens may have changed the shared toolbar.
     */
    private void updateToolbar() {
        setToolbarShadowVisibility(false);
        mNavigationHandler.setToolbarMode(BaseFragment.NavigationHandler.ToolbarMode.OVERLAP);
        mNavigationHandler.bindCustomToolbar(localToolbar);
        updateToolbarState(localToolbar);
        mToolbar.setVisibility(View.GONE);
    }

    @Override
    public void onResumeFromBackStack() {
        super.onResumeFromBackStack();
        updateToolbar();
    }

    protected void setCurrentChapter(String chapterTitle) {
        searchRadioCurrent.setText(chapterTitle);
    }

    protected void prepareSearchRadioButtons(SearchType searchType) {
        switch (searchType) {
            case OT:
                searchRadioOt.setChecked(true);
                break;
            case NT:
                searchRadioNt.setChecked(true);
                break;
            case AP:
                searchRadioAp.setChecked(true);
                break;
            case CURRENT:
                searchRadioCurrent.setChecked(true);
                break;
            default:
                searchRadioAll.setChecked(true);
                break;
        }
    }

    protected Observable<MatrixCursor> getHintModels(String searchText){
        return SearchHistoryService.getInstance().searchObservable(searchText);
    }

    private void changeCursor(Cursor cursor){
        searchAdapter.changeCursor(cursor);
        searchAdapter.notifyDataSetChanged();
    }

    /**
     * Checks the scope buttons in the order OT, NT, AP, CURRENT and falls back to ALL when none of
     * them is checked.
     */
    protected SearchType getSearchType() {
        SearchType searchType = SearchType.ALL;
        if (searchRadioOt.isChecked())
            searchType = SearchType.OT;
        else if (searchRadioNt.isChecked())
            searchType = SearchType.NT;
        else if (searchRadioAp.isChecked())
            searchType = SearchType.AP;
        else if (searchRadioCurrent.isChecked())
            searchType = SearchType.CURRENT;
        return searchType;
    }

    protected boolean isExactPhrase() {
        return exactPhraseCheckBox.isChecked();
    }

    protected boolean isPartial() {
        return partialCheckBox.isChecked();
    }

    /**
     * Trims the text and removes all parentheses; for example " (love) " becomes "love" and "()"
     * becomes empty.
     */
    protected String getSearchText() {
        return searchEdit.getText().toString().trim().replace("(", "").replace(")", "");
    }

    /**
     * Text that is empty after cleaning, or that fails checkSearchText, is ignored without any
     * feedback.
     */
    protected void makeSearch() {
        String searchText = getSearchText();
        if (TextUtils.isEmpty(searchText))
            return;

        if (!checkSearchText(searchText))
            return;
        onSearchTextSubmit(searchText);
    }

    protected boolean checkSearchText(String searchText) {
        // A search needs at least two characters after cleaning.
        return searchText.length() >= 2
                && !searchText.equals("<")
                && !searchText.equals(">");
    }

    protected void updateSearchResult(int resultNum) {
        searchResultTextView.setText(getString(R.string.search_result, Integer.toString(resultNum)));
        searchResultTextView.setVisibility(View.VISIBLE);
    }

    /**
     * Records only whether results were shown; onActivityCreated uses this flag to run the search
     * again.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (outState == null)
            outState = new Bundle();
        outState.putBoolean("searchResult", !isEmptyModels());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // After recreation the search runs again right away, and the keyboard is hidden 300 ms
        // later so it does not cover the restored results.
        if (savedInstanceState == null || !savedInstanceState.getBoolean("searchResult", false))
            return;
        searchEdit.postDelayed(this::hideKeyBoard, 300);
        makeSearch();
    }




    protected abstract String getLastSearch();
    protected abstract boolean isEmptyModels();
    protected abstract void onSearchTextSubmit(String text);
}
