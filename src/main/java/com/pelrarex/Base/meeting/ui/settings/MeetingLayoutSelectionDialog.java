/*
 * Dialog that shows and changes the server-side meeting layout through three radio buttons.
 * onStateChanged must supply session before onCreateView runs. onCreateView either clears all
 * radios when inMeeting is true or subscribes to the server layout stream through
 * LayoutOptionSelectionObserver. Clicks wired by the view binder call changeLayout, which applies
 * the layout on the server behind a progress dialog and sends completion and errors to separate
 * handlers. layoutOption, queryInProgress and inMeeting are shared with the binder's click
 * handlers, and onDestroyView disposes both subscriptions.
 */
package com.pelrarex.Base.meeting.ui.settings;

import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pelrarex.Base.R;
import com.pelrarex.Base.meeting.sequin.ServerLayoutManager;
import com.pelrarex.Base.util.JoinUtil;

import app.ObservingDialogFragment;
import app.client.core.session.sequin.ServerLayout;
import app.di.AppComponentHolder;
import app.di2.DaggerMeetingComponent;
import app.di2.MeetingModuleB;
import app.meeting.UiUtils;
import app.meeting.settings.observers.LayoutAnnouncementRunnable;
import app.meeting.settings.observers.LayoutChangeErrorObserver;
import app.meeting.settings.observers.LayoutDialogDismissAction;
import app.meeting.settings.observers.LayoutOptionSelectionObserver;
import app.meeting.settings.observers.LayoutProgressObserver;
import app.meeting2.MeetingApi;
import app.util.DialogHelper;
import app.util.SchedulerTransformer;
import app.util.SchedulerTransformer2;

import app.util.text.TextHelper;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

public class MeetingLayoutSelectionDialog extends ObservingDialogFragment {

  public static final String logTag = MeetingLayoutSelectionDialog.class.getSimpleName();
  @Bind(R.id.speaker_view) public RadioButton mSpeakerView;
  @Bind(R.id.people_view) public RadioButton mPeopleView;
  @Bind(R.id.gallery_view) public RadioButton mGalleryView;
  public ServerLayoutManager layoutManager;

  /**
   * Set through setQueryInProgress. While it is true, the binder's click handlers skip
   * changeLayout.
   */
  public boolean queryInProgress;

  public boolean inMeeting;

  /**
   * Last option passed to selectLayoutOption: 0, 1, 2, or -1 when none is shown. The binder
   * restores the radios from it on each click.
   */
  public int layoutOption;


  // State manager for this module
  public MeetingApi session;

  public Disposable layoutDisposable = null;


  public Disposable subscription = null;

  @Override
  public void onStateChanged(MeetingModuleB state) {
    // Resolves the meeting API from the state's activity component. The casts require state to be
    // an AppComponentHolder and the built component to be that implementation, or a
    // ClassCastException is thrown.
    session = ((DaggerMeetingComponent.ApiComponentImpl.MeetingScheduleComponentImpl.JoinComponentImpl)
        ((AppComponentHolder) state).buildActivityComponent(getActivity())).meetingApi().get();
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    UiUtils.applyDialogWindowParams(getDialog(), 0);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // no-title dialog style
    setStyle(STYLE_NO_TITLE, R.style.ActionSheetTheme);
  }


  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.meeting_layout_selection_menu, container, false);

    ButterKnife.bind(this, rootView);

    UiUtils.setBottomWindowLayout(getActivity(), getDialog().getWindow());

    inMeeting = false;
    // inMeeting comes from JoinUtil.isDemoCode on the meeting id, and stays false when there is no
    // meeting info.
    if (session.getMeetingInfo() != null) {
      inMeeting = JoinUtil.isDemoCode(session.getMeetingInfo().getMeetingId());
    }

    if (inMeeting) {
      selectLayoutOption(-1);
    } else {
      Observable rxObservable = layoutManager.getServerLayout().getRxObservable();
      subscription = rxObservable.compose(SchedulerTransformer.INSTANCE).
          subscribe(new LayoutOptionSelectionObserver(this));
    }
    return rootView;
  }

  public final void changeLayout(int viewIndex) {
    // Without meeting info or an endpoint, no request is made and no progress dialog is created.
    if (session.getMeetingInfo() == null || session.getMeetingInfo().getEndpoint() == null) {
      return;
    }
    Log.i(logTag, "Requested to change the meeting layout to option:" + viewIndex);
    // apply the chosen layout on the server while a progress dialog is shown
    ProgressDialog progressDialog = DialogHelper.createProgressDialog(getActivity(), null, getString(R.string.waitTitle));
    // Index 0 maps to the current speaker layout, 2 to constant presence, and any other value,
    // including 1, to continuous presence.
    ServerLayout selectedLayout = ((viewIndex == 0) ? ServerLayout.CurrentSpeakerLayout.INSTANCE :
        (viewIndex == 2) ? ServerLayout.ConstantPresenceLayout.INSTANCE :
            ServerLayout.ContinuousPresenceLayout.INSTANCE);
    io.reactivex.rxjava3.core.Completable setLayoutSingle = layoutManager.applyLayoutToServer2(selectedLayout, false);
    // The progress dialog goes to a handler run on subscribe and to one run in doFinally, which
    // fires on success, error or disposal. The disposable is kept so onDestroyView can dispose it.
    layoutDisposable = setLayoutSingle.compose(SchedulerTransformer2.INSTANCE)
        .doOnSubscribe(new LayoutProgressObserver(this, progressDialog))
        .doFinally(new LayoutDialogDismissAction(this, progressDialog))
        .subscribe(new LayoutAnnouncementRunnable(this, viewIndex), new LayoutChangeErrorObserver(this));
  }


  public final void selectLayoutOption(int viewIndex) {
    // Stored even for values outside 0 to 2, which uncheck all three radios.
    layoutOption = viewIndex;
    switch (viewIndex) {
      case 0: //Active speaker
        setRadioChecked(true, false, false);
        break;
      case 1: //Active presence
        setRadioChecked(false, true, false);
        break;
      case 2: //Gallery View
        setRadioChecked(false, false, true);
        break;
      default:
        setRadioChecked(false, false, false);
        break;
    }
  }

  public final void setRadioChecked(boolean speaker, boolean presence, boolean constantPresence) {
    mSpeakerView.setChecked(speaker);
    mPeopleView.setChecked(presence);
    mGalleryView.setChecked(constantPresence);
  }

  public final void setQueryInProgress(boolean shouldSet) {
    TextHelper.logInfoBoolean("setQueryStatus: ", shouldSet, logTag);
    queryInProgress = shouldSet;
  }

  /** The layout handlers' name for dismiss(): closes the dialog once the layout request ends. */
  public void y() {
    if (isAdded()) {
      dismissAllowingStateLoss();
    }
  }


  @Override
  public void onDestroyView() {
    // Disposing here stops layout stream and server request callbacks from reaching this dialog
    // after its view is destroyed.
    if (subscription != null) {
      subscription.dispose();
    }
    if (layoutDisposable != null) {
      layoutDisposable.dispose();
      layoutDisposable = null;
    }
    super.onDestroyView();
  }
}
