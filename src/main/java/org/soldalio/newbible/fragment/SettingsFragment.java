/*
 * An expandable adapter of setting sections reports each change here, which saves settings,
 * restyles the sample with the day or night mode and posts SettingsChangeEvent. This fragment also
 * handles that event to refresh its toolbar and redraw every section.
 */
package org.soldalio.newbible.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import expositors.study.bible.commentary.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.soldalio.newbible.adapter.holder.SettingsHolderListener;
import org.soldalio.newbible.adapter.recycler.SettingsExpandableAdapter;
import org.soldalio.newbible.event.SettingsChangeEvent;
import org.soldalio.newbible.view.holder.SettingsExampleHolder;

/**
 * The settings: a sample of the Bible text in the chosen style above the sections that change it.
 * Each change is saved, shown on the sample and posted as SettingsChangeEvent.
 */
public class SettingsFragment extends BaseFragment implements SettingsHolderListener {

    private SettingsExampleHolder exampleHolder;
    private SettingsExpandableAdapter adapter;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_settings;
    }

    @Override
    protected void initActions() {
        mToolbar.setTitle(R.string.bottom_panel_settings);
        View view = getView();
        exampleHolder = new SettingsExampleHolder(view.findViewById(R.id.exampleView));
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = SettingsExpandableAdapter.create(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onSettingsChange() {
        settings.save();
        exampleHolder.onSettingsChange(settings.isDayMode());
        EventBus.getDefault().post(new SettingsChangeEvent());
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SettingsChangeEvent event) {
        // The base handling runs first, then the toolbar and sections are updated.
        super.onEvent(event);
        updateToolbarState();
        adapter.notifyParentDataSetChanged(true);
    }

    @Override
    public void onDestroy() {
        // exampleHolder is set only in initActions, so it can still be null when the fragment is
        // destroyed.
        if (exampleHolder != null) {
            exampleHolder.onDestroy();
        }
        super.onDestroy();
    }
}
