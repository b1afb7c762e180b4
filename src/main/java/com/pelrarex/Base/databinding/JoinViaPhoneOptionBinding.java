/*
 * Wraps the join_via_phone_option layout, whose root ConstraintLayout holds one image view and two
 * text views. inflate builds the tree and hands it to bind, which casts the root and then finds
 * the three children by id in field order. bind throws at the first absent child, and the
 * constructor only stores the results.
 */
package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnImageView;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

public final class JoinViaPhoneOptionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Same object as rootView, because bind assigns the cast root to both.
   */
  @NonNull
  public final ConstraintLayout clJoinViaPhoneRoot;

  @NonNull
  public final BjnImageView ivJoinViaPhone;

  @NonNull
  public final BjnTextView tvDefaultOption;

  @NonNull
  public final BjnTextView tvJoinViaPhone;

  public JoinViaPhoneOptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clJoinViaPhoneRoot, @NonNull BjnImageView ivJoinViaPhone,
      @NonNull BjnTextView tvDefaultOption, @NonNull BjnTextView tvJoinViaPhone) {
    this.rootView = rootView;
    this.clJoinViaPhoneRoot = clJoinViaPhoneRoot;
    this.ivJoinViaPhone = ivJoinViaPhone;
    this.tvDefaultOption = tvDefaultOption;
    this.tvJoinViaPhone = tvJoinViaPhone;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JoinViaPhoneOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JoinViaPhoneOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.join_via_phone_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JoinViaPhoneOptionBinding bind(@NonNull View rootView) {
    // On the first missing child, leaves the block with its id for the error message.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException before any id is checked. id is still unassigned here, which is fine
      // because no break precedes its first assignment.
      ConstraintLayout clJoinViaPhoneRoot = (ConstraintLayout) rootView;

      id = R.id.ivJoinViaPhone;
      BjnImageView ivJoinViaPhone = ViewBindings.findChildViewById(rootView, id);
      if (ivJoinViaPhone == null) {
        break missingId;
      }

      id = R.id.tvDefaultOption;
      BjnTextView tvDefaultOption = ViewBindings.findChildViewById(rootView, id);
      if (tvDefaultOption == null) {
        break missingId;
      }

      id = R.id.tvJoinViaPhone;
      BjnTextView tvJoinViaPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvJoinViaPhone == null) {
        break missingId;
      }

      return new JoinViaPhoneOptionBinding((ConstraintLayout) rootView, clJoinViaPhoneRoot,
          ivJoinViaPhone, tvDefaultOption, tvJoinViaPhone);
    }
    // Example: a root with ivJoinViaPhone and tvJoinViaPhone but no tvDefaultOption breaks at the
    // second lookup, so the message names tvDefaultOption.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
