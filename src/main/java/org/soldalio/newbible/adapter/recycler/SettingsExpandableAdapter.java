/*
 * Builds the expandable settings list, with one collapsible title per settings section and exactly
 * one body item under each. The static factory picks the sections: font and colour always, audio
 * only when Settings reports a Bible build, then other. Each body row's view type is a layout
 * resource id, chosen from the parent section. The create method inflates that layout and picks
 * the matching holder class, so the two switches must stay in step. Every child holder receives
 * the shared listener given to the factory.
 */
package org.soldalio.newbible.adapter.recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bignerdranch.expandablerecyclerview.ExpandableRecyclerAdapter;

import expositors.study.bible.commentary.R;

import java.util.ArrayList;
import java.util.List;

import org.soldalio.newbible.adapter.holder.SettingsAudioViewHolder;
import org.soldalio.newbible.adapter.holder.SettingsChildViewHolder;
import org.soldalio.newbible.adapter.holder.SettingsColorViewHolder;
import org.soldalio.newbible.adapter.holder.SettingsFontViewHolder;
import org.soldalio.newbible.adapter.holder.SettingsHolderListener;
import org.soldalio.newbible.adapter.holder.SettingsOtherViewHolder;
import org.soldalio.newbible.adapter.holder.SettingsTitleViewHolder;
import org.soldalio.newbible.model.SettingsBodyItem;
import org.soldalio.newbible.model.SettingsSection;
import org.soldalio.newbible.model.SettingsTitleItem;
import org.soldalio.newbible.util.Settings;

public class SettingsExpandableAdapter
        extends ExpandableRecyclerAdapter<SettingsTitleItem, SettingsBodyItem, SettingsTitleViewHolder, SettingsChildViewHolder> {

    /**
     * Shared with every child holder at creation. Title holders never receive it.
     */
    private SettingsHolderListener listener;

    /**
     * Section order decides parent positions. With audio the order is FONT 0, COLOR 1, AUDIO 2,
     * OTHER 3. Without audio, OTHER moves to position 2.
     */
    public static SettingsExpandableAdapter create(SettingsHolderListener listener) {
        List<SettingsTitleItem> settingsTitleItems = new ArrayList<>();
        settingsTitleItems.add(createItem(SettingsSection.FONT, R.string.settings_font_settings_title));
        settingsTitleItems.add(createItem(SettingsSection.COLOR, R.string.settings_color_settings_title));
        if (Settings.getInstance().isBible()) {
            settingsTitleItems.add(createItem(SettingsSection.AUDIO, R.string.settings_audio_settings_title));
        }
        settingsTitleItems.add(createItem(SettingsSection.OTHER, R.string.settings_other_settings_title));
        return new SettingsExpandableAdapter(settingsTitleItems, listener);
    }

    /**
     * Gives each title a fresh child list holding a single SettingsBodyItem for the same section.
     * Each section therefore expands into exactly one body row.
     */
    private static SettingsTitleItem createItem(SettingsSection section, int title) {
        SettingsTitleItem item = new SettingsTitleItem();
        item.setSection(section);
        item.setTitleResId(title);
        item.setItems(new ArrayList<>());
        item.getChildList().add(new SettingsBodyItem(section));
        return item;
    }

    private SettingsExpandableAdapter(List<SettingsTitleItem> settingsTitleItems, SettingsHolderListener listener) {
        super(settingsTitleItems);
        this.listener = listener;
    }

    @Override
    public SettingsTitleViewHolder onCreateParentViewHolder(ViewGroup parentViewGroup, int viewType) {
        // Every section title uses this one layout, whatever viewType is passed.
        View root = LayoutInflater.from(parentViewGroup.getContext()).inflate(R.layout.item_plan_month, parentViewGroup, false);
        return new SettingsTitleViewHolder(root);
    }

    @Override
    public SettingsChildViewHolder onCreateChildViewHolder(ViewGroup childViewGroup, int viewType) {
        // viewType is already a layout id from getChildViewType, so it is inflated directly.
        View root = LayoutInflater.from(childViewGroup.getContext()).inflate(viewType, childViewGroup, false);
        SettingsChildViewHolder holder;
        switch (viewType) {
            case R.layout.panel_settings_content_audio:
                holder = new SettingsAudioViewHolder(root);
                break;
            case R.layout.panel_settings_content_color:
                holder = new SettingsColorViewHolder(root);
                break;
            case R.layout.panel_settings_content_font:
                holder = new SettingsFontViewHolder(root);
                break;
            // Covers panel_settings_content_other and any other layout id, so unknown types still
            // get a holder.
            default:
                holder = new SettingsOtherViewHolder(root);
                break;
        }
        // Wires user actions in every body panel back to the listener supplied to the factory.
        holder.setListener(listener);
        return holder;
    }

    @Override
    public int getChildViewType(int parentPosition, int childPosition) {
        SettingsTitleItem parent = getParentList().get(parentPosition);
        int type;
        switch (parent.getSection()) {

            case FONT:
                type = R.layout.panel_settings_content_font;
                break;
            case COLOR:
                type = R.layout.panel_settings_content_color;
                break;
            case AUDIO:
                type = R.layout.panel_settings_content_audio;
                break;
            default:
                type = R.layout.panel_settings_content_other;
                break;
        }
        return type;

    }

    @Override
    public void onBindParentViewHolder(SettingsTitleViewHolder settingsTitleViewHolder, int parentPosition, SettingsTitleItem settingsTitleItem) {
        settingsTitleViewHolder.bind(settingsTitleItem);
    }

    @Override
    public void onBindChildViewHolder(SettingsChildViewHolder settingsChildViewHolder, int parentPosition, int childPosition, SettingsBodyItem settingsBodyItem) {
        settingsChildViewHolder.updateView(settingsBodyItem);
    }

    /**
     * Scans the parent list for the audio section and returns its parent index. That index is 2
     * when audio is present and -1 when it is absent or the list is empty.
     */
    public int getSoundPosition() {

        if (getParentList().isEmpty()) {
            return -1;
        }

        for (int i = 0; i < getParentList().size(); i++) {
            if (getParentList().get(i).getSection() == SettingsSection.AUDIO) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Bounds-checks first, so negative or too-large positions return false instead of throwing.
     * For example, 1 returns true with the factory's order.
     */
    public boolean isColorSection(int positionStart) {
        return positionStart >= 0 && positionStart < getParentList().size() && getParentList().get(positionStart).getSection() == SettingsSection.COLOR;
    }
}
