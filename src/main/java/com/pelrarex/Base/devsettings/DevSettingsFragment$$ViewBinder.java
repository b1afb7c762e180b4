/*
 * Binds DevSettingsFragment's views and wires the close button. The required feature list goes
 * into target.mFeatureList. A click on close_dev_settings saves the checked feature states,
 * broadcasts a notice, and then leaves the screen.
 */
package com.pelrarex.Base.devsettings;

import android.content.Intent;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelrarex.Base.R;

import app.devsettings.FeatureItem;
import app.devsettings.FeatureSettings;

import java.util.EnumMap;

public class DevSettingsFragment$$ViewBinder<T extends DevSettingsFragment> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target,
      Object source) {

    target.mFeatureList = finder.castView(
        (View) finder.findRequiredView(source, R.id.featurelist,
            "field 'mFeatureList'"), R.id.featurelist, "field 'mFeatureList'");

    View view;
    view = (View) finder
        .findRequiredView(source, R.id.close_dev_settings,
            "field 'mCloseDevSettings' and method 'navigateBack'");
    TextView closeDevSettings = finder.castView(view, R.id.close_dev_settings, "field 'mCloseDevSettings'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        FeatureSettings settingsPresenter = target.settingsPresenter;
        EnumMap<Features, Boolean> items = new EnumMap<Features, Boolean>(Features.class);
        // Each entry in the checked-state array holds a list position and its checked flag. The
        // row at that position supplies its label, which fromLabel maps back to a constant; for
        // example, a checked row labelled "PSTN Support" adds PSTN_SUPPORT=true. Positions absent
        // from the array are left out of the map.
        SparseBooleanArray checkedItemPositions = target.mFeatureList.getCheckedItemPositions();
        int size = checkedItemPositions.size();
        for(int i=0; i<size; i++){
          String s = ((FeatureItem)target.mFeatureList.getItemAtPosition(checkedItemPositions.keyAt(i))).name;
          boolean value = checkedItemPositions.valueAt(i);
          items.put(Features.fromLabel(s),value);
        }
        settingsPresenter.setFeatureStates(items);
        Log.i(DevSettingsFragment.TAG, "Broadcasting message to Listeners to update Features state");
        // The local "Action_dev" broadcast is sent only after setFeatureStates has been called
        // with the collected map.
        Intent intent = new Intent("Action_dev");
        LocalBroadcastManager.getInstance(target.getActivity()).sendBroadcast(intent);

        // pop the back stack if it has entries, otherwise close the activity
        if(target.getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
          target.getActivity().getSupportFragmentManager().popBackStack();
        } else {
          target.getActivity().finish();
        }
      }
    });
  }

  @Override
  public void unbind(final T target) {
    // Only the list reference is cleared; the close listener stays attached to its view.
    target.mFeatureList = null;
  }
}
