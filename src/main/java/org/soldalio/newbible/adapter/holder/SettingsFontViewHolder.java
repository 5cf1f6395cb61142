/*
 * The font section's panel. Less and more change the text size by one within bounds. One radio
 * button per entry of FONTS is built once in the constructor, and a tap on it stores that family.
 * updateView shows the size and checks the button whose family equals the stored one.
 */
package org.soldalio.newbible.adapter.holder;

import android.graphics.Typeface;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import expositors.study.bible.commentary.R;

import org.soldalio.newbible.model.SettingsBodyItem;

/**
 * The readers' text size (MIN_SIZE to MAX_SIZE sp) and font family.
 */
public class SettingsFontViewHolder extends SettingsChildViewHolder {

    static final int MIN_SIZE = 12;
    static final int MAX_SIZE = 32;
    /**
     * Each name is passed to Typeface.create, which picks the system family of that name.
     */
    static final String[] FONTS = {"serif", "sans-serif", "monospace"};

    private final TextView labelTextView;
    private final TextView sizeTextView;
    private final RadioGroup fontRadioGroup;

    public SettingsFontViewHolder(View itemView) {
        super(itemView);
        labelTextView = itemView.findViewById(R.id.labelTextView);
        sizeTextView = itemView.findViewById(R.id.valueTextView);
        fontRadioGroup = itemView.findViewById(R.id.fontRadioGroup);
        labelTextView.setText(R.string.settings_text_size);
        // Out-of-range sizes are dropped in setTextSize. At 32, more asks for 33 and nothing
        // changes.
        itemView.findViewById(R.id.lessButton).setOnClickListener(v -> setTextSize(settings.getTextSize() - 1));
        itemView.findViewById(R.id.moreButton).setOnClickListener(v -> setTextSize(settings.getTextSize() + 1));
        for (String font : FONTS) {
            RadioButton button = new RadioButton(itemView.getContext());
            button.setText(font);
            button.setTypeface(Typeface.create(font, Typeface.NORMAL));
            // This is a click listener, not the group's check listener, so the setChecked calls in
            // updateView never write to Settings.
            button.setOnClickListener(v -> {
                settings.setFontFamily(font);
                onChange();
            });
            // Buttons are added in FONTS order. updateView relies on child i being the button for
            // FONTS[i].
            fontRadioGroup.addView(button);
        }
    }

    private void setTextSize(int size) {
        if (size >= MIN_SIZE && size <= MAX_SIZE) {
            settings.setTextSize(size);
            onChange();
        }
    }

    @Override
    public void updateView(SettingsBodyItem item) {
        prepareTextColor(labelTextView, sizeTextView);
        sizeTextView.setText(String.valueOf(settings.getTextSize()));
        for (int i = 0; i < FONTS.length; i++) {
            RadioButton button = (RadioButton) fontRadioGroup.getChildAt(i);
            prepareTextColor(button);
            // If the stored family matches no entry, no button is checked.
            button.setChecked(FONTS[i].equals(settings.getFontFamily()));
        }
    }
}
