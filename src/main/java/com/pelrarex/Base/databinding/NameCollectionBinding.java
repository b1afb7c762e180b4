/*
 * Binds the name-collection form: a ConstraintLayout root with four guidelines, name and email
 * inputs with their wrapping input layouts, an enter button, title and disclaimer text, a scroll
 * view and a dropdown button. inflate builds the tree and calls bind, which finds each child in
 * order and throws with the resource name of the first missing id. Two fields are not independent
 * child views. nameCollectionRootContainer is the root itself, and dropDownButton is a nested
 * binding built from the found child view.
 */
package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnButton;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnInputEditText;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnInputTextLayout;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

public final class NameCollectionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Guideline bottomGuideLine;

  @NonNull
  public final BjnButton btnEnterName;

  /**
   * Holds a DropdownButtonBinding rather than a plain View, so callers reach the dropdown's inner
   * views through that binding's own fields.
   */
  @NonNull
  public final DropdownButtonBinding dropDownButton;

  @NonNull
  public final BjnInputEditText etJoiningEmail;

  @NonNull
  public final BjnInputEditText etJoiningName;

  @NonNull
  public final BjnInputTextLayout joiningEmailLayout;

  @NonNull
  public final BjnInputTextLayout joiningNameLayout;

  @NonNull
  public final Guideline leftGuideLine;

  /**
   * Refers to the same object as rootView, because bind passes the one cast root for both
   * constructor parameters.
   */
  @NonNull
  public final ConstraintLayout nameCollectionRootContainer;

  @NonNull
  public final Guideline rightGuideLine;

  @NonNull
  public final Guideline topGuideLine;

  @NonNull
  public final BjnTextView tvDisclaimer;

  @NonNull
  public final BjnTextView tvTitle;

  /**
   * The root is cast to ConstraintLayout, so this ScrollView is a descendant of that root rather
   * than the root itself.
   */
  @NonNull
  public final ScrollView scrollView;

  public NameCollectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline bottomGuideLine, @NonNull BjnButton btnEnterName,
      @NonNull DropdownButtonBinding dropDownButton, @NonNull BjnInputEditText etJoiningEmail,
      @NonNull BjnInputEditText etJoiningName, @NonNull BjnInputTextLayout joiningEmailLayout,
      @NonNull BjnInputTextLayout joiningNameLayout, @NonNull Guideline leftGuideLine,
      @NonNull ConstraintLayout nameCollectionRootContainer, @NonNull Guideline rightGuideLine,
      @NonNull Guideline topGuideLine, @NonNull BjnTextView tvDisclaimer,
      @NonNull BjnTextView tvTitle, @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.bottomGuideLine = bottomGuideLine;
    this.btnEnterName = btnEnterName;
    this.dropDownButton = dropDownButton;
    this.etJoiningEmail = etJoiningEmail;
    this.etJoiningName = etJoiningName;
    this.joiningEmailLayout = joiningEmailLayout;
    this.joiningNameLayout = joiningNameLayout;
    this.leftGuideLine = leftGuideLine;
    this.nameCollectionRootContainer = nameCollectionRootContainer;
    this.rightGuideLine = rightGuideLine;
    this.topGuideLine = topGuideLine;
    this.tvDisclaimer = tvDisclaimer;
    this.tvTitle = tvTitle;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NameCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NameCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the new tree while still using the parent for layout
    // params. Attachment happens only through the addView call below, which requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.name_collection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NameCollectionBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.bottomGuideLine;
      Guideline bottomGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideLine == null) {
        break missingId;
      }

      id = R.id.btnEnterName;
      BjnButton btnEnterName = ViewBindings.findChildViewById(rootView, id);
      if (btnEnterName == null) {
        break missingId;
      }

      // The dropdown is found as a plain View first. Its presence is checked like every other
      // child before its inner views are resolved.
      id = R.id.dropDownButton;
      View dropDownButton = ViewBindings.findChildViewById(rootView, id);
      if (dropDownButton == null) {
        break missingId;
      }
      // The nested binding is created before the remaining lookups run. Any failure inside
      // DropdownButtonBinding.bind therefore surfaces ahead of a missing etJoiningEmail or any
      // later child.
      DropdownButtonBinding binddropDownButton = DropdownButtonBinding.bind(dropDownButton);

      id = R.id.etJoiningEmail;
      BjnInputEditText etJoiningEmail = ViewBindings.findChildViewById(rootView, id);
      if (etJoiningEmail == null) {
        break missingId;
      }

      id = R.id.etJoiningName;
      BjnInputEditText etJoiningName = ViewBindings.findChildViewById(rootView, id);
      if (etJoiningName == null) {
        break missingId;
      }

      id = R.id.joiningEmailLayout;
      BjnInputTextLayout joiningEmailLayout = ViewBindings.findChildViewById(rootView, id);
      if (joiningEmailLayout == null) {
        break missingId;
      }

      id = R.id.joiningNameLayout;
      BjnInputTextLayout joiningNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (joiningNameLayout == null) {
        break missingId;
      }

      id = R.id.leftGuideLine;
      Guideline leftGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideLine == null) {
        break missingId;
      }

      // The cast happens mid-sequence, before rightGuideLine is looked up. A root that is not a
      // ConstraintLayout fails with ClassCastException here, even when later children are also
      // missing.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.rightGuideLine;
      Guideline rightGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideLine == null) {
        break missingId;
      }

      id = R.id.topGuideLine;
      Guideline topGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (topGuideLine == null) {
        break missingId;
      }

      id = R.id.tvDisclaimer;
      BjnTextView tvDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (tvDisclaimer == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      BjnTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      return new NameCollectionBinding((ConstraintLayout) rootView, bottomGuideLine, btnEnterName,
          binddropDownButton, etJoiningEmail, etJoiningName, joiningEmailLayout, joiningNameLayout,
          leftGuideLine, rootLayout, rightGuideLine, topGuideLine, tvDisclaimer, tvTitle, scrollView);
    }
    // id still holds the failed lookup, so the message names that view's full resource name before
    // the NullPointerException is thrown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
