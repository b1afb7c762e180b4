/*
 * Binds the settings layout, whose NestedScrollView root holds app-bar guidelines, a save label, a
 * close image, a title with a divider, a progress bar and a set of FragmentContainerView slots for
 * separate setting sections. The inflate overloads create the layout and pass its root to bind.
 * bind resolves every required view by id in a fixed order and builds the binding in a single
 * constructor call. Callers reach each section container through its public final field, and no
 * field changes after construction.
 */
package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnImageView;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

/**
 * A binding exists only when bind found every required view, so callers can use the fields without
 * null checks.
 */
public final class SettingsBinding implements ViewBinding {
  /**
   * The root of the layout and the value getRoot returns; containerMeetingDetail refers to the
   * same object.
   */
  @NonNull
  public final NestedScrollView rootView;

  /**
   * The four Guideline fields are ConstraintLayout anchors for the app bar, and bind still
   * requires each one to be present.
   */
  @NonNull
  public final Guideline appBarBottomGuideLine;

  @NonNull
  public final Guideline appBarGuideLine;

  @NonNull
  public final Guideline appBarLeftGuideLine;

  @NonNull
  public final Guideline appBarRightGuideLine;

  @NonNull
  public final BjnTextView appBarSave;

  @NonNull
  public final FragmentContainerView ralnorenGovernmentOptionContainer;

  @NonNull
  public final FragmentContainerView calendarSettingContainer;

  @NonNull
  public final FragmentContainerView cameraSelectionSettingContainer;

  @NonNull
  public final BjnImageView closeSettings;

  /**
   * Not a separate view: bind fills it by casting rootView, so this field and rootView are the
   * same NestedScrollView.
   */
  @NonNull
  public final NestedScrollView containerMeetingDetail;

  @NonNull
  public final FragmentContainerView dnrContainer;

  @NonNull
  public final FragmentContainerView helpContainer;

  @NonNull
  public final FragmentContainerView joinViaPhoneOptionContainer;

  @NonNull
  public final FragmentContainerView logoutContainer;

  @NonNull
  public final FragmentContainerView meetingLayoutContainer;

  @NonNull
  public final FragmentContainerView meetingPreferenceContainer;

  @NonNull
  public final FragmentContainerView nameSettingContainer;

  @NonNull
  public final FragmentContainerView reportProblemContainer;

  @NonNull
  public final ProgressBar settingUpdateProgress;

  @NonNull
  public final FragmentContainerView smartCameraContainer;

  @NonNull
  public final BjnTextView title;

  /**
   * Typed as plain View, so a view of any class with this id satisfies bind; only its presence is
   * checked.
   */
  @NonNull
  public final View titleDivider;

  @NonNull
  public final FragmentContainerView versionContainer;

  /**
   * Stores the arguments in field order without checks, so the non-null contract holds only for
   * views that bind actually found.
   */
  public SettingsBinding(@NonNull NestedScrollView rootView,
      @NonNull Guideline appBarBottomGuideLine, @NonNull Guideline appBarGuideLine,
      @NonNull Guideline appBarLeftGuideLine, @NonNull Guideline appBarRightGuideLine,
      @NonNull BjnTextView appBarSave,
      @NonNull FragmentContainerView ralnorenGovernmentOptionContainer,
      @NonNull FragmentContainerView calendarSettingContainer,
      @NonNull FragmentContainerView cameraSelectionSettingContainer,
      @NonNull BjnImageView closeSettings, @NonNull NestedScrollView containerMeetingDetail,
      @NonNull FragmentContainerView dnrContainer, @NonNull FragmentContainerView helpContainer,
      @NonNull FragmentContainerView joinViaPhoneOptionContainer,
      @NonNull FragmentContainerView logoutContainer,
      @NonNull FragmentContainerView meetingLayoutContainer,
      @NonNull FragmentContainerView meetingPreferenceContainer,
      @NonNull FragmentContainerView nameSettingContainer,
      @NonNull FragmentContainerView reportProblemContainer,
      @NonNull ProgressBar settingUpdateProgress,
      @NonNull FragmentContainerView smartCameraContainer, @NonNull BjnTextView title,
      @NonNull View titleDivider, @NonNull FragmentContainerView versionContainer) {
    this.rootView = rootView;
    this.appBarBottomGuideLine = appBarBottomGuideLine;
    this.appBarGuideLine = appBarGuideLine;
    this.appBarLeftGuideLine = appBarLeftGuideLine;
    this.appBarRightGuideLine = appBarRightGuideLine;
    this.appBarSave = appBarSave;
    this.ralnorenGovernmentOptionContainer = ralnorenGovernmentOptionContainer;
    this.calendarSettingContainer = calendarSettingContainer;
    this.cameraSelectionSettingContainer = cameraSelectionSettingContainer;
    this.closeSettings = closeSettings;
    this.containerMeetingDetail = containerMeetingDetail;
    this.dnrContainer = dnrContainer;
    this.helpContainer = helpContainer;
    this.joinViaPhoneOptionContainer = joinViaPhoneOptionContainer;
    this.logoutContainer = logoutContainer;
    this.meetingLayoutContainer = meetingLayoutContainer;
    this.meetingPreferenceContainer = meetingPreferenceContainer;
    this.nameSettingContainer = nameSettingContainer;
    this.reportProblemContainer = reportProblemContainer;
    this.settingUpdateProgress = settingUpdateProgress;
    this.smartCameraContainer = smartCameraContainer;
    this.title = title;
    this.titleDivider = titleDivider;
    this.versionContainer = versionContainer;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container is available to build the root's layout params and
    // nothing is attached; the caller adds the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. When attachToParent is true, the root is added by the
    // explicit addView below, so parent must then be non-null or addView throws.
    View root = inflater.inflate(R.layout.settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a layout missing a required view is already in the parent
    // when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static SettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first miss, so if both dnrContainer and
      // helpContainer were absent the message would name only dnrContainer.
      id = R.id.appBarBottomGuideLine;
      // findChildViewById is generic, so this assignment casts to Guideline; a view with the right
      // id but another class fails with ClassCastException, not with the missing-view message.
      Guideline appBarBottomGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (appBarBottomGuideLine == null) {
        break missingId;
      }

      id = R.id.appBarGuideLine;
      Guideline appBarGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (appBarGuideLine == null) {
        break missingId;
      }

      id = R.id.appBarLeftGuideLine;
      Guideline appBarLeftGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (appBarLeftGuideLine == null) {
        break missingId;
      }

      id = R.id.appBarRightGuideLine;
      Guideline appBarRightGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (appBarRightGuideLine == null) {
        break missingId;
      }

      id = R.id.appBarSave;
      BjnTextView appBarSave = ViewBindings.findChildViewById(rootView, id);
      if (appBarSave == null) {
        break missingId;
      }

      id = R.id.ralnorenGovernmentOptionContainer;
      FragmentContainerView ralnorenGovernmentOptionContainer =
          ViewBindings.findChildViewById(rootView, id);
      if (ralnorenGovernmentOptionContainer == null) {
        break missingId;
      }

      id = R.id.calendarSettingContainer;
      FragmentContainerView calendarSettingContainer = ViewBindings.findChildViewById(rootView, id);
      if (calendarSettingContainer == null) {
        break missingId;
      }

      id = R.id.cameraSelectionSettingContainer;
      FragmentContainerView cameraSelectionSettingContainer =
          ViewBindings.findChildViewById(rootView, id);
      if (cameraSelectionSettingContainer == null) {
        break missingId;
      }

      // The resource id is close_settings while the field is closeSettings, and the message on a
      // miss shows the id form.
      id = R.id.close_settings;
      BjnImageView closeSettings = ViewBindings.findChildViewById(rootView, id);
      if (closeSettings == null) {
        break missingId;
      }

      // A cast instead of a lookup, with id left unchanged, so a root that is not a
      // NestedScrollView throws ClassCastException here rather than the missing-view exception.
      NestedScrollView containerMeetingDetail = (NestedScrollView) rootView;

      id = R.id.dnrContainer;
      FragmentContainerView dnrContainer = ViewBindings.findChildViewById(rootView, id);
      if (dnrContainer == null) {
        break missingId;
      }

      id = R.id.helpContainer;
      FragmentContainerView helpContainer = ViewBindings.findChildViewById(rootView, id);
      if (helpContainer == null) {
        break missingId;
      }

      id = R.id.joinViaPhoneOptionContainer;
      FragmentContainerView joinViaPhoneOptionContainer =
          ViewBindings.findChildViewById(rootView, id);
      if (joinViaPhoneOptionContainer == null) {
        break missingId;
      }

      id = R.id.logoutContainer;
      FragmentContainerView logoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (logoutContainer == null) {
        break missingId;
      }

      id = R.id.meetingLayoutContainer;
      FragmentContainerView meetingLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (meetingLayoutContainer == null) {
        break missingId;
      }

      id = R.id.meetingPreferenceContainer;
      FragmentContainerView meetingPreferenceContainer =
          ViewBindings.findChildViewById(rootView, id);
      if (meetingPreferenceContainer == null) {
        break missingId;
      }

      id = R.id.nameSettingContainer;
      FragmentContainerView nameSettingContainer = ViewBindings.findChildViewById(rootView, id);
      if (nameSettingContainer == null) {
        break missingId;
      }

      id = R.id.reportProblemContainer;
      FragmentContainerView reportProblemContainer = ViewBindings.findChildViewById(rootView, id);
      if (reportProblemContainer == null) {
        break missingId;
      }

      id = R.id.settingUpdateProgress;
      ProgressBar settingUpdateProgress = ViewBindings.findChildViewById(rootView, id);
      if (settingUpdateProgress == null) {
        break missingId;
      }

      id = R.id.smartCameraContainer;
      FragmentContainerView smartCameraContainer = ViewBindings.findChildViewById(rootView, id);
      if (smartCameraContainer == null) {
        break missingId;
      }

      id = R.id.title;
      BjnTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titleDivider;
      View titleDivider = ViewBindings.findChildViewById(rootView, id);
      if (titleDivider == null) {
        break missingId;
      }

      id = R.id.versionContainer;
      FragmentContainerView versionContainer = ViewBindings.findChildViewById(rootView, id);
      if (versionContainer == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The argument order must match the constructor
      // exactly, because many parameters share the FragmentContainerView type and a swap would
      // still compile.
      return new SettingsBinding((NestedScrollView) rootView, appBarBottomGuideLine, appBarGuideLine,
          appBarLeftGuideLine, appBarRightGuideLine, appBarSave,
          ralnorenGovernmentOptionContainer, calendarSettingContainer,
          cameraSelectionSettingContainer, closeSettings, containerMeetingDetail, dnrContainer,
          helpContainer, joinViaPhoneOptionContainer, logoutContainer, meetingLayoutContainer,
          meetingPreferenceContainer, nameSettingContainer, reportProblemContainer,
          settingUpdateProgress, smartCameraContainer, title, titleDivider, versionContainer);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null keeps the @NonNull return, so callers never get a
    // half-filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
