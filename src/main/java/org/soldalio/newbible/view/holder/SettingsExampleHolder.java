/*
 * Shows a live preview on the settings screen. Two sample verses are loaded, rendered with a
 * position prefix into inflated text views, and passed as plain text to the sound button. When
 * settings change, the preview restyles its texts, refreshes the sound button's visibility and
 * paints the page background for day or night. The holder also listens for sound pauses from the
 * shared sound helper and stops its sound in onDestroy, which the owner must call.
 */
package org.soldalio.newbible.view.holder;

import android.content.Context;
import android.os.Handler;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import expositors.study.bible.commentary.R;

import java.util.ArrayList;
import java.util.List;

import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.TextDBService;
import org.soldalio.newbible.service.db.cache.SettingsCache;
import org.soldalio.newbible.sound.SoundHelper;
import org.soldalio.newbible.sound.holder.SettingsSoundButtonHolder;
import org.soldalio.newbible.sound.listener.page.SoundVerseListener;
import org.soldalio.newbible.util.RxUtil;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.util.SettingsTextStyleUtil;
import org.soldalio.newbible.util.SpannedUtil;
import org.soldalio.newbible.view.MarkerTextView;

public class SettingsExampleHolder implements OnSettingsChangeListener, SoundVerseListener {
    private View contentView;
    LinearLayout exampleContainerLinearLayout;
    View settingsSoundButtonContainer;
    private Settings settings = Settings.getInstance();
    /**
     * Filled only by initTextView; index i here matches index i in textList.
     */
    private List<MarkerTextView> mTextViews = new ArrayList<>(2);
    /**
     * The last mode given to onSettingsChange(boolean); the no-argument overload reads it when
     * styling.
     */
    private boolean day;
    /**
     * Null until initTextView runs, and the settings-change methods use it without a check, so
     * they depend on the texts having loaded first.
     */
    private SettingsSoundButtonHolder settingsSoundButtonHolder;
    private List<Text> textList;

    public SettingsExampleHolder(View view) {
        ButterKnife.bind(this, view);
        this.contentView = view;
        initActions();
    }

    private void initActions() {
        initTextView();
        updateSoundButtonContainer();
    }

    private Context getContext() {
        return exampleContainerLinearLayout.getContext();
    }

    //region textview
    private void initTextView() {
        // A cached list is reused when present; otherwise the first two texts are read from the
        // database on RxUtil's schedulers, and initTextView(List) runs when the result arrives.
        List<Text> cachedTextList = SettingsCache.getInstance().getTextList();
        if (cachedTextList == null || cachedTextList.isEmpty()) {
            DaoServiceFactory.getInstance().getService(TextDBService.class)
                    .getFirstTextObservable(2)
                    .compose(RxUtil.applyNetSchedulersSingle())
                    .subscribe(this::initTextView);
        } else {
            initTextView(cachedTextList);
        }
    }

    /**
     * The loop reads indexes 0 and 1, so a non-empty list must hold at least two texts.
     */
    private void initTextView(List<Text> textList) {
        // The same id is passed to stop in onDestroy.
        SoundHelper.getInstance().addSoundVerseListener(SettingsSoundButtonHolder.SOUND_ID, this);
        settingsSoundButtonHolder = SettingsSoundButtonHolder.create(settingsSoundButtonContainer);
        this.textList = textList;
        settingsSoundButtonHolder.clearText();
        if (textList != null && !textList.isEmpty()) {
            for (int i = 0; i < 2; i++) {
                SpannableString spannableString = SpannedUtil.fromHtml(
                        SpannedUtil.prepareTextPositionText(
                                textList.get(i).getPosition(),
                                getContext(),
                                R.color.colorPrimary
                        ) + " " + textList.get(i).getText()
                );
                MarkerTextView mTextView = (MarkerTextView) LayoutInflater.from(getContext())
                        .inflate(R.layout.item_settings_page_text, exampleContainerLinearLayout, false);
                mTextView.setText(spannableString);
                exampleContainerLinearLayout.addView(mTextView);
                mTextViews.add(mTextView);
                // The sound button gets HTML-stripped text without the position prefix, unlike the
                // displayed text.
                settingsSoundButtonHolder.addText(SpannedUtil.fromHtml(textList.get(i).getText()).toString());
            }
            // Applies the current mode right away, so the new views are styled before any settings
            // change.
            onSettingsChange(settings.isDayMode());
        }
    }

    @Override
    public void onSettingsChange() {
        // Playback is paused before restyling.
        settingsSoundButtonHolder.pause();
        // With no text views, the sound button is hidden and nothing is restyled.
        if (mTextViews == null || mTextViews.isEmpty()) {
            settingsSoundButtonContainer.setVisibility(View.GONE);
            return;
        }
        updateSoundButtonContainer();
        for (int i = 0; i < mTextViews.size(); i++) {
            // The text is rebuilt after prepareSettingsText so the new style settings apply to it.
            SettingsTextStyleUtil.prepareSettingsText(mTextViews.get(i), day);
            SpannableString spannableString = SpannedUtil.fromHtml(
                    SpannedUtil.prepareTextPositionText(
                            textList.get(i).getPosition(),
                            getContext(),
                            R.color.colorPrimary
                    ) + " " + textList.get(i).getText()
            );
            mTextViews.get(i).setText(spannableString);
        }
    }

    private void updateSoundButtonContainer() {
        if (!Settings.getInstance().isBible()) {
            settingsSoundButtonContainer.setVisibility(View.GONE);
        } else {
            settingsSoundButtonContainer.setVisibility(settings.isSettingsHideAudio()
                    ? View.GONE
                    : View.VISIBLE);
        }
    }

    @Override
    public void onSettingsChange(boolean day) {
        // Stored before onSettingsChange() runs, because that method reads this field.
        this.day = day;
        settingsSoundButtonHolder.updateState(day);
        onSettingsChange();
        contentView.setBackgroundColor(
                day
                        ? settings.getPageBgColorDay()
                        : settings.getPageBgColorNight()
        );
    }
    //endregion

    @Override
    public void onPauseSound(int id) {
        // Posts to the main looper so the button background changes on the UI thread, whatever
        // thread reports the pause.
        new Handler(getContext().getMainLooper()).post(() ->
                settingsSoundButtonHolder.preparePauseBackground()
        );
    }

    public void onDestroy() {
        SoundHelper.getInstance().stop(SettingsSoundButtonHolder.SOUND_ID);
    }
}
