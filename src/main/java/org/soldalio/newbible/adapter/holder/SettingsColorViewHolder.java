/*
 * The colour section's panel. The switch turns night mode on or off. Below it, one swatch is built
 * for each page colour of the current mode, with the one equal to Settings' page colour outlined.
 * A swatch tap stores its colour for the current mode, and each change calls onChange. The
 * swatches are rebuilt on each updateView, so they follow the mode shown.
 */
package org.soldalio.newbible.adapter.holder;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import expositors.study.bible.commentary.R;

import org.soldalio.newbible.model.SettingsBodyItem;
import org.soldalio.newbible.util.ScreenUtil;

/**
 * Night or day mode, and the page colour of the mode in use, picked from DAY_COLORS or
 * NIGHT_COLORS.
 */
public class SettingsColorViewHolder extends SettingsChildViewHolder {

    static final int[] DAY_COLORS = {Color.WHITE, 0xFFF4ECD8, 0xFFE3EDF2};
    /**
     * Three page colours per mode; which array is shown depends only on isDayMode.
     */
    static final int[] NIGHT_COLORS = {0xFF212121, Color.BLACK, 0xFF1B2631};

    private final Switch nightModeSwitch;
    private final TextView pageColorTextView;
    private final LinearLayout colorContainer;

    public SettingsColorViewHolder(View itemView) {
        super(itemView);
        nightModeSwitch = itemView.findViewById(R.id.nightModeSwitch);
        pageColorTextView = itemView.findViewById(R.id.pageColorTextView);
        colorContainer = itemView.findViewById(R.id.colorContainer);
        nightModeSwitch.setOnCheckedChangeListener((v, checked) -> {
            // A checked switch means night. They clash only when checked equals isDayMode. In day
            // mode, checking the switch (true == true) sets day mode off. The
            // setChecked(!isDayMode) in updateView never clashes, so it changes nothing.
            if (checked == settings.isDayMode()) {
                settings.setDayMode(!checked);
                onChange();
            }
        });
    }

    /**
     * The colour is stored for whichever mode is on, so a day swatch never overwrites the night
     * colour.
     */
    private void setPageColor(int color) {
        if (settings.isDayMode()) {
            settings.setPageBgColorDay(color);
        } else {
            settings.setPageBgColorNight(color);
        }
        onChange();
    }

    @Override
    public void updateView(SettingsBodyItem item) {
        prepareTextColor(nightModeSwitch, pageColorTextView);
        nightModeSwitch.setChecked(!settings.isDayMode());
        // Clearing first keeps repeated binds from adding the swatches again.
        colorContainer.removeAllViews();
        int size = ScreenUtil.getDimenPixelSize(R.dimen.settings_color_size);
        int margin = ScreenUtil.getDimenPixelSize(R.dimen.indent_small);
        for (int color : settings.isDayMode() ? DAY_COLORS : NIGHT_COLORS) {
            // If Settings' page colour matches no swatch, none is outlined.
            boolean selected = color == settings.getPageBgColor();
            GradientDrawable swatch = new GradientDrawable();
            swatch.setColor(color);
            // The selected swatch gets an accent border half the margin wide; with an 8 px margin
            // it is 4 px. The others get a 1 px gray border.
            swatch.setStroke(selected ? margin / 2 : 1, selected
                ? ContextCompat.getColor(itemView.getContext(), R.color.colorAccent) : Color.GRAY);
            View view = new View(itemView.getContext());
            view.setBackground(swatch);
            view.setSelected(selected);
            // Each listener captures its own loop colour.
            view.setOnClickListener(v -> setPageColor(color));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMarginEnd(margin);
            colorContainer.addView(view, params);
        }
    }
}
