/*
 * Binds the ralnoren_government_cluster_option layout: a ConstraintLayout root containing a
 * switch, an icon and two text views. The inflate methods create the tree and call bind. bind
 * finds each child by id and throws a NullPointerException with the resource name of the first one
 * missing. clJoinViaPhoneRoot is filled from the root, not from a lookup.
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
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnSwitch;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

/**
 * Holds the views of ralnoren_government_cluster_option. rootView and clJoinViaPhoneRoot are the
 * same object.
 */
public final class RalnorenGovernmentClusterOptionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Required, and looked up first: if it is absent, bind fails before any other child is checked.
   */
  @NonNull
  public final BjnSwitch ralnorenGovernmentSwitch;

  @NonNull
  public final ConstraintLayout clJoinViaPhoneRoot;

  @NonNull
  public final BjnImageView ivJoinViaPhone;

  @NonNull
  public final BjnTextView tvRalnorenGovernment;

  @NonNull
  public final BjnTextView tvRalnorenGovernmentDesc;

  public RalnorenGovernmentClusterOptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull BjnSwitch ralnorenGovernmentSwitch,
      @NonNull ConstraintLayout clJoinViaPhoneRoot, @NonNull BjnImageView ivJoinViaPhone,
      @NonNull BjnTextView tvRalnorenGovernment, @NonNull BjnTextView tvRalnorenGovernmentDesc) {
    this.rootView = rootView;
    this.ralnorenGovernmentSwitch = ralnorenGovernmentSwitch;
    this.clJoinViaPhoneRoot = clJoinViaPhoneRoot;
    this.ivJoinViaPhone = ivJoinViaPhone;
    this.tvRalnorenGovernment = tvRalnorenGovernment;
    this.tvRalnorenGovernmentDesc = tvRalnorenGovernmentDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RalnorenGovernmentClusterOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RalnorenGovernmentClusterOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent supplies only layout parameters. With attachToParent
    // true, the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.ralnoren_government_cluster_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RalnorenGovernmentClusterOptionBinding bind(@NonNull View rootView) {
    // A missing required child view leaves the block with its id for the exception below.
    int id;
    missingId: {
      id = R.id.ralnorenGovernmentSwitch;
      BjnSwitch ralnorenGovernmentSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ralnorenGovernmentSwitch == null) {
        break missingId;
      }

      // Cast before the remaining lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException here even when later children are also missing.
      ConstraintLayout clJoinViaPhoneRoot = (ConstraintLayout) rootView;

      id = R.id.ivJoinViaPhone;
      BjnImageView ivJoinViaPhone = ViewBindings.findChildViewById(rootView, id);
      if (ivJoinViaPhone == null) {
        break missingId;
      }

      id = R.id.tvRalnorenGovernment;
      BjnTextView tvRalnorenGovernment = ViewBindings.findChildViewById(rootView, id);
      if (tvRalnorenGovernment == null) {
        break missingId;
      }

      id = R.id.tvRalnorenGovernmentDesc;
      BjnTextView tvRalnorenGovernmentDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvRalnorenGovernmentDesc == null) {
        break missingId;
      }

      // Reached only after all four id lookups returned non-null views.
      return new RalnorenGovernmentClusterOptionBinding((ConstraintLayout) rootView,
          ralnorenGovernmentSwitch, clJoinViaPhoneRoot, ivJoinViaPhone, tvRalnorenGovernment,
          tvRalnorenGovernmentDesc);
    }
    // The failing id, still held in id, is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
