package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

/**
 * The type Ucaas sign out fragment binding.
 */
public final class UcaasSignOutFragmentBinding implements ViewBinding {
  @NonNull
  public final BjnTextView root;

  @NonNull
  public final BjnTextView signOut;

  /**
   * root and signOut are the same view, because the layout's root is the sign-out text view
   * itself.
   */
  public UcaasSignOutFragmentBinding(@NonNull BjnTextView root, @NonNull BjnTextView signOut) {
    this.root = root;
    this.signOut = signOut;
  }

  @Override
  @NonNull
  public BjnTextView getRoot() {
    return root;
  }

  /**
   * Inflate ucaas sign out fragment binding.
   *
   * @param inflater the inflater
   * @return the ucaas sign out fragment binding
   */
  @NonNull
  public static UcaasSignOutFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate ucaas sign out fragment binding.
   *
   * @param inflater the inflater
   * @param parent the parent
   * @param attachToParent the attach to parent
   * @return the ucaas sign out fragment binding
   */
  @NonNull
  public static UcaasSignOutFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ucaas_sign_out_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind ucaas sign out fragment binding.
   *
   * @param rootView the root view
   * @return the ucaas sign out fragment binding
   */
  @NonNull
  public static UcaasSignOutFragmentBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at runtime, so a null rootView is rejected here with the parameter
    // name as message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // There is no child lookup: the root itself is the signOut view. A rootView that is not a
    // BjnTextView throws ClassCastException.
    BjnTextView signOut = (BjnTextView) rootView;

    return new UcaasSignOutFragmentBinding((BjnTextView) rootView, signOut);
  }
}
