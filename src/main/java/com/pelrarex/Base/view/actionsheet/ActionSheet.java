/*
 * A dialog fragment anchored to the bottom of the window that shows a RecyclerView of actions. The
 * caller must assign adapter before the view is created. onViewCreated hands that field to the
 * list after onCreateView has bound the view and set the window layout, layout manager and
 * divider.
 */
package com.pelrarex.Base.view.actionsheet;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pelrarex.Base.R;
import com.pelrarex.Base.util.ui.WrapContentLinearLayoutManager;

import app.meeting.UiUtils;
import app.ui.widgets.sheet.ActionSheetAdapter;
import app.ObservingDialogFragment;
import app.di2.MeetingModuleB;

import androidx.recyclerview.widget.DividerItemDecoration;

public class ActionSheet extends ObservingDialogFragment {
  public static final String TAG = ActionSheet.class.getSimpleName();
  @Bind(R.id.list_action_sheet) public RecyclerView mActionList;
  public ActionSheetAdapter adapter;

  @Override public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // Only a showing dialog has a window to lay out again after a configuration change, so a
    // hidden sheet skips this.
    if (isDialogShowing()) {
      UiUtils.applyDialogWindowParams(getDialog(), 0);
    }
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStyle(STYLE_NO_TITLE, R.style.ActionSheetTheme);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    final View view = inflater.inflate(R.layout.action_sheet, container, false);
    // Binding must happen before mActionList is used below, or the field would still be null.
    ButterKnife.bind(this, view);
    UiUtils.setBottomWindowLayout(getActivity(), getDialog().getWindow());
    mActionList.setLayoutManager(new WrapContentLinearLayoutManager(getActivity()));
    // 1 selects the vertical divider orientation, which draws a line between stacked rows.
    mActionList.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
    return view;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // A null adapter leaves the list empty rather than failing.
    mActionList.setAdapter(adapter);
  }

  @Override
  public void onStateChanged(MeetingModuleB state) {
  }
}
