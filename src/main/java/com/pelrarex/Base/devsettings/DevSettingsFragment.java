/*
 * Shows one checkable row per feature. onStateChanged fetches the FeatureSettings presenter from
 * the app component. onCreateView turns the presenter's feature-state map into FeatureItem rows
 * for the list, and the view binder writes the selections back when the screen closes.
 */
package com.pelrarex.Base.devsettings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ListView;

import app.TimeOfDayBackgroundFragment;
import app.devsettings.FeatureItem;
import app.devsettings.FeatureListAdapter;
import app.devsettings.FeatureSettings;
import app.di.AppComponentHolder;
import app.di2.MeetingModuleB;
import app.di2.DaggerMeetingComponent;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pelrarex.Base.R;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Map;

public class DevSettingsFragment extends TimeOfDayBackgroundFragment {

    public static final String TAG = DevSettingsFragment.class.getSimpleName();
    public FeatureSettings settingsPresenter;

    @Bind(R.id.featurelist)
    public ListView mFeatureList;

    @Override
    public void onStateChanged(MeetingModuleB appComponent) {

        // The casts require the given component to be an AppComponentHolder whose rootComponent is
        // a DaggerMeetingComponent; any other type throws ClassCastException.
        settingsPresenter = ((DaggerMeetingComponent) ((AppComponentHolder) appComponent).rootComponent)
                .preferenceCache.get();
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // nextAnim is ignored: entering always slides in from the right, and leaving slides back
        // out to the right.
        Animation anim = AnimationUtils.loadAnimation(getActivity(), enter ? R.anim.right_in_short : R.anim.right_out_short);
        return anim;
    }

    @Override
    public View onCreateView(
            final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.fragment_dev_options, container, false);
        ButterKnife.bind(this,view);
        // settingsPresenter is dereferenced here without a check, so onStateChanged must already
        // have set it.
        EnumMap<Features, Boolean> featureStates = settingsPresenter.getFeatureStates();
        ArrayList<FeatureItem> features = new ArrayList<>();
        for (Map.Entry<Features, Boolean> feature : featureStates.entrySet()){
            FeatureItem item = new FeatureItem();
            // The row name is the feature's display text, which the close handler maps back with
            // Features.fromLabel, so labels must stay unique and match a constant's text.
            item.name = feature.getKey().getText();
            item.enabled = feature.getValue();
            features.add(item);
        }
        FeatureListAdapter adapter = new FeatureListAdapter(this, getActivity(), R.layout.item_feature_enable_list, features, features);
        mFeatureList.setAdapter(adapter);
        return view;
    }
}
