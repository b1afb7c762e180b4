/*
 * Holds typed references to the views of the tele_visit_provider layout, so callers can reach them
 * without repeated id lookups. A caller gets an instance from one of the inflate methods, which
 * inflate the layout and hand its root to bind, or calls bind directly on a root that is already
 * inflated. bind finds each child by id, stops at the first required one that is absent, and
 * passes all of them to the constructor by position. The constructor only stores them in final
 * public fields. concernsView is the only optional view, and every other field is non-null once
 * construction succeeds.
 */
package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.widget.ImageView;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnImageView;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

/**
 * Every field is final and is set once by the constructor. The class holds view references and
 * does no work of its own beyond exposing the root.
 */
public final class TeleVisitProviderBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot. bind casts the given root to
   * NestedScrollView without checking its type first.
   */
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final ConstraintLayout AICroveLayout;

  /**
   * A ContentLoadingProgressBar's show and hide methods apply a delay and a minimum display time,
   * which setting its visibility directly does not.
   */
  @NonNull
  public final ContentLoadingProgressBar progressBarAiCrove;

  @NonNull
  public final ImageView aiCoveLottie;

  @NonNull
  public final ImageView lottieErrorHandling;

  @NonNull
  public final BjnTextView aiCoveLayoutErrorTxt;

  @NonNull
  public final BjnImageView ivCamera;

  @NonNull
  public final FragmentContainerView appleHealthContainer;

  /**
   * A ConstraintLayout Group: visibility set on it is applied to every view it references, so one
   * call shows or hides that whole set.
   */
  @NonNull
  public final Group approvalGroup;

  @NonNull
  public final View approvalView;

  @NonNull
  public final FragmentContainerView chiefComplaintContainer;

  /**
   * The only nullable field in this class. bind looks it up without a null check, so layout
   * variants that lack this id still bind and leave it null, and callers must test it before use.
   */
  @Nullable
  public final View concernsView;

  @NonNull
  public final FragmentContainerView containerWriteBack;

  @NonNull
  public final BjnImageView ivBack;

  @NonNull
  public final BjnImageView ivMenu;

  @NonNull
  public final FragmentContainerView moderatorImageContainer;

  @NonNull
  public final View patientView;

  /**
   * A second Group, toggled the same way as approvalGroup for its own referenced views.
   */
  @NonNull
  public final Group providerGroup;

  @NonNull
  public final View toolbarBottomView;

  @NonNull
  public final View toolbarView;

  @NonNull
  public final BjnTextView tvApproval;

  @NonNull
  public final BjnTextView tvConcern;

  @NonNull
  public final BjnTextView tvCopy;

  @NonNull
  public final BjnTextView tvMeetingTitle;

  @NonNull
  public final BjnTextView tvNothing;

  @NonNull
  public final BjnTextView tvPatient;

  @NonNull
  public final BjnTextView tvPatientLabel;

  /**
   * Arguments are matched by position, not by name. Many share the type BjnTextView or View, so
   * swapping two of them in a call still compiles and silently wires the wrong view to a field.
   * The last six come after tvPatientLabel rather than in field declaration order, and bind passes
   * them in that same order.
   */
  public TeleVisitProviderBinding(@NonNull NestedScrollView rootView,
      @NonNull FragmentContainerView appleHealthContainer, @NonNull Group approvalGroup,
      @NonNull View approvalView, @NonNull FragmentContainerView chiefComplaintContainer,
      @Nullable View concernsView, @NonNull FragmentContainerView containerWriteBack,
      @NonNull BjnImageView ivBack, @NonNull BjnImageView ivMenu,
      @NonNull FragmentContainerView moderatorImageContainer, @NonNull View patientView,
      @NonNull Group providerGroup, @NonNull View toolbarBottomView, @NonNull View toolbarView,
      @NonNull BjnTextView tvApproval, @NonNull BjnTextView tvConcern, @NonNull BjnTextView tvCopy,
      @NonNull BjnTextView tvMeetingTitle, @NonNull BjnTextView tvNothing,
      @NonNull BjnTextView tvPatient, @NonNull BjnTextView tvPatientLabel,
      @NonNull ConstraintLayout AICroveLayout, @NonNull ContentLoadingProgressBar progressBarAiCrove, @NonNull ImageView aiCoveLottie, @NonNull ImageView lottieErrorHandling, @NonNull BjnTextView aiCoveLayoutErrorTxt, @NonNull BjnImageView ivCamera) {
    this.AICroveLayout = AICroveLayout;
    this.progressBarAiCrove = progressBarAiCrove;
    this.aiCoveLottie = aiCoveLottie;
    this.lottieErrorHandling = lottieErrorHandling;
    this.aiCoveLayoutErrorTxt = aiCoveLayoutErrorTxt;
    this.ivCamera = ivCamera;
    this.rootView = rootView;
    this.appleHealthContainer = appleHealthContainer;
    this.approvalGroup = approvalGroup;
    this.approvalView = approvalView;
    this.chiefComplaintContainer = chiefComplaintContainer;
    this.concernsView = concernsView;
    this.containerWriteBack = containerWriteBack;
    this.ivBack = ivBack;
    this.ivMenu = ivMenu;
    this.moderatorImageContainer = moderatorImageContainer;
    this.patientView = patientView;
    this.providerGroup = providerGroup;
    this.toolbarBottomView = toolbarBottomView;
    this.toolbarView = toolbarView;
    this.tvApproval = tvApproval;
    this.tvConcern = tvConcern;
    this.tvCopy = tvCopy;
    this.tvMeetingTitle = tvMeetingTitle;
    this.tvNothing = tvNothing;
    this.tvPatient = tvPatient;
    this.tvPatientLabel = tvPatientLabel;
  }

  /**
   * Narrows the ViewBinding return type to NestedScrollView, so callers get the scroll view
   * without a cast.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static TeleVisitProviderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have no container to build LayoutParams from,
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeleVisitProviderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed while attachToRoot is false so the inflater can build LayoutParams for
    // parent from the root's attributes; attaching is then done by hand below. When attachToParent
    // is true, parent must be non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.tele_visit_provider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so the lookups see the same subtree either way.
    return bind(root);
  }

  @NonNull
  public static TeleVisitProviderBinding bind(@NonNull View rootView) {
    // Required views are looked up in turn; the first one missing is reported by its id.
    int id;
    // The labeled block turns each failed lookup into a jump past the constructor call to the
    // throw at the end. Control never falls out of the block normally, because its last statement
    // returns.
    missingId: {
      // id is set before each required lookup so that after a break it still holds the id that was
      // not found. For example, if tvCopy is absent, id equals R.id.tvCopy and the exception names
      // that resource.
      id = R.id.appleHealthContainer;
      FragmentContainerView appleHealthContainer = ViewBindings.findChildViewById(rootView, id);
      if (appleHealthContainer == null) {
        break missingId;
      }

      id = R.id.approvalGroup;
      Group approvalGroup = ViewBindings.findChildViewById(rootView, id);
      if (approvalGroup == null) {
        break missingId;
      }

      id = R.id.approvalView;
      View approvalView = ViewBindings.findChildViewById(rootView, id);
      if (approvalView == null) {
        break missingId;
      }

      id = R.id.chiefComplaintContainer;
      FragmentContainerView chiefComplaintContainer = ViewBindings.findChildViewById(rootView, id);
      if (chiefComplaintContainer == null) {
        break missingId;
      }

      // This lookup neither sets id nor checks its result, so a missing concernsView does not
      // break out and does not change which id a later failure reports.
      View concernsView = ViewBindings.findChildViewById(rootView, R.id.concernsView);

      id = R.id.containerWriteBack;
      FragmentContainerView containerWriteBack = ViewBindings.findChildViewById(rootView, id);
      if (containerWriteBack == null) {
        break missingId;
      }

      id = R.id.ivBack;
      BjnImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivMenu;
      BjnImageView ivMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivMenu == null) {
        break missingId;
      }

      id = R.id.moderatorImageContainer;
      FragmentContainerView moderatorImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (moderatorImageContainer == null) {
        break missingId;
      }

      id = R.id.patientView;
      View patientView = ViewBindings.findChildViewById(rootView, id);
      if (patientView == null) {
        break missingId;
      }

      id = R.id.providerGroup;
      Group providerGroup = ViewBindings.findChildViewById(rootView, id);
      if (providerGroup == null) {
        break missingId;
      }

      id = R.id.toolbarBottomView;
      View toolbarBottomView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBottomView == null) {
        break missingId;
      }

      id = R.id.toolbarView;
      View toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }

      id = R.id.tvApproval;
      BjnTextView tvApproval = ViewBindings.findChildViewById(rootView, id);
      if (tvApproval == null) {
        break missingId;
      }

      id = R.id.tvConcern;
      BjnTextView tvConcern = ViewBindings.findChildViewById(rootView, id);
      if (tvConcern == null) {
        break missingId;
      }

      id = R.id.tvCopy;
      BjnTextView tvCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.tvMeetingTitle;
      BjnTextView tvMeetingTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMeetingTitle == null) {
        break missingId;
      }

      id = R.id.tvNothing;
      BjnTextView tvNothing = ViewBindings.findChildViewById(rootView, id);
      if (tvNothing == null) {
        break missingId;
      }

      id = R.id.tvPatient;
      BjnTextView tvPatient = ViewBindings.findChildViewById(rootView, id);
      if (tvPatient == null) {
        break missingId;
      }

      id = R.id.tvPatientLabel;
      BjnTextView tvPatientLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvPatientLabel == null) {
        break missingId;
      }
      // These checks come after the toolbar and text views. When several views are missing, the
      // one reported is the earliest in this sequence, not necessarily the first in the layout.
      id = R.id.AICroveLayout;
      ConstraintLayout AICroveLayout = ViewBindings.findChildViewById(rootView, id);
      if (AICroveLayout == null) {
        break missingId;
      }

      id = R.id.progressBarAiCrove;
      ContentLoadingProgressBar progressBarAiCrove = ViewBindings.findChildViewById(rootView, id);
      if (progressBarAiCrove == null) {
        break missingId;
      }

      id = R.id.aiCoveLottie;
      ImageView aiCoveLottie = ViewBindings.findChildViewById(rootView, id);
      if (aiCoveLottie == null) {
        break missingId;
      }

      id = R.id.lottieErrorHandling;
      ImageView lottieErrorHandling = ViewBindings.findChildViewById(rootView, id);
      if (lottieErrorHandling == null) {
        break missingId;
      }

      id = R.id.aiCoveLayoutErrorTxt;
      BjnTextView aiCoveLayoutErrorTxt = ViewBindings.findChildViewById(rootView, id);
      if (aiCoveLayoutErrorTxt == null) {
        break missingId;
      }

      id = R.id.ivCamera;
      BjnImageView ivCamera = ViewBindings.findChildViewById(rootView, id);
      if (ivCamera == null) {
        break missingId;
      }


      // Reached only when every required lookup succeeded. If the layout root is not a
      // NestedScrollView, the cast throws ClassCastException rather than the missing-view error.
      return new TeleVisitProviderBinding((NestedScrollView) rootView, appleHealthContainer,
          approvalGroup, approvalView, chiefComplaintContainer, concernsView, containerWriteBack,
          ivBack, ivMenu, moderatorImageContainer, patientView, providerGroup, toolbarBottomView,
          toolbarView, tvApproval, tvConcern, tvCopy, tvMeetingTitle, tvNothing, tvPatient,
          tvPatientLabel, AICroveLayout, progressBarAiCrove, aiCoveLottie, lottieErrorHandling, aiCoveLayoutErrorTxt, ivCamera);
    }
    // getResourceName returns the full package:type/entry form, so the message names the view even
    // though only its integer id was kept.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing required view fails here, at bind time, with a message, instead of returning a
    // binding whose non-null fields could be null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
