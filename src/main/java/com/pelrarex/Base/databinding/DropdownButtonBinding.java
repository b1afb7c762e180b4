/*
 * Binds the dropdown_button layout, whose ConstraintLayout root holds a join button, a dropdown
 * image, a Group, a separator view and a rounded background view. inflate produces the root and
 * passes it to bind. bind finds five children by id in order and throws a NullPointerException
 * naming the first missing one. The root is exposed twice, as rootView and as btnJoinContainer,
 * which refer to the same object.
 */
package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnButton;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnImageView;

public final class DropdownButtonBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BjnImageView btnDropdown;

  @NonNull
  public final BjnButton btnJoin;

  /**
   * Not looked up by id: bind fills it with the root view itself.
   */
  @NonNull
  public final ConstraintLayout btnJoinContainer;

  @NonNull
  public final Group grpJoinOption;

  /**
   * Declared as a plain View, so any view type carrying this id is accepted.
   */
  @NonNull
  public final View joinSeperator;

  @NonNull
  public final View roundedCornerBackground;

  public DropdownButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull BjnImageView btnDropdown, @NonNull BjnButton btnJoin,
      @NonNull ConstraintLayout btnJoinContainer, @NonNull Group grpJoinOption,
      @NonNull View joinSeperator, @NonNull View roundedCornerBackground) {
    this.rootView = rootView;
    this.btnDropdown = btnDropdown;
    this.btnJoin = btnJoin;
    this.btnJoinContainer = btnJoinContainer;
    this.grpJoinOption = grpJoinOption;
    this.joinSeperator = joinSeperator;
    this.roundedCornerBackground = roundedCornerBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DropdownButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DropdownButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. When attachToParent is true the root is added
    // afterwards, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.dropdown_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DropdownButtonBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.btnDropdown;
      BjnImageView btnDropdown = ViewBindings.findChildViewById(rootView, id);
      if (btnDropdown == null) {
        break missingId;
      }

      id = R.id.btnJoin;
      BjnButton btnJoin = ViewBindings.findChildViewById(rootView, id);
      if (btnJoin == null) {
        break missingId;
      }

      // This cast comes after the btnDropdown and btnJoin lookups, so a layout missing either of
      // those reports the missing id before a wrong root type could raise ClassCastException.
      ConstraintLayout btnJoinContainer = (ConstraintLayout) rootView;

      // For example, with btnDropdown and btnJoin present but grpJoinOption absent, id is
      // R.id.grpJoinOption when the block is left, and the message names it.
      id = R.id.grpJoinOption;
      Group grpJoinOption = ViewBindings.findChildViewById(rootView, id);
      if (grpJoinOption == null) {
        break missingId;
      }

      id = R.id.joinSeperator;
      View joinSeperator = ViewBindings.findChildViewById(rootView, id);
      if (joinSeperator == null) {
        break missingId;
      }

      id = R.id.roundedCornerBackground;
      View roundedCornerBackground = ViewBindings.findChildViewById(rootView, id);
      if (roundedCornerBackground == null) {
        break missingId;
      }

      return new DropdownButtonBinding((ConstraintLayout) rootView, btnDropdown, btnJoin,
          btnJoinContainer, grpJoinOption, joinSeperator, roundedCornerBackground);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
