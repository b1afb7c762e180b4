/*
 * Binds a layout whose root is a NestedScrollView to typed references for its seven
 * FragmentContainerView children. Both inflate overloads lead to the three-argument one, which
 * inflates the layout detached, adds it to the parent if asked, and hands the root to bind. bind
 * looks up each child by id in a fixed order. It either builds the binding or throws a
 * NullPointerException naming the first id it could not find.
 */
package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrarex.Base.R;

/**
 * The type Ucaas scroll profile container fragment binding.
 */
public final class UcaasScrollProfileContainerFragmentBinding implements ViewBinding {
  /**
   * The layout's root view, which is the same object passed to bind, so getRoot returns it and not
   * a child.
   */
  @NonNull
  public final NestedScrollView root;

  @NonNull
  public final FragmentContainerView adminPortal;

  @NonNull
  public final FragmentContainerView presenceStatusContainer;

  @NonNull
  public final FragmentContainerView profileInfoContainer;

  @NonNull
  public final FragmentContainerView resourcePortal;

  @NonNull
  public final FragmentContainerView settingsContainer;

  @NonNull
  public final FragmentContainerView ucaasNotificationSettingcontainer;

  @NonNull
  public final FragmentContainerView ucaasSignOut;

  public UcaasScrollProfileContainerFragmentBinding(@NonNull NestedScrollView root,
      @NonNull FragmentContainerView adminPortal,
      @NonNull FragmentContainerView presenceStatusContainer,
      @NonNull FragmentContainerView profileInfoContainer,
      @NonNull FragmentContainerView resourcePortal,
      @NonNull FragmentContainerView settingsContainer,
      @NonNull FragmentContainerView ucaasNotificationSettingcontainer,
      @NonNull FragmentContainerView ucaasSignOut) {
    this.root = root;
    this.adminPortal = adminPortal;
    this.presenceStatusContainer = presenceStatusContainer;
    this.profileInfoContainer = profileInfoContainer;
    this.resourcePortal = resourcePortal;
    this.settingsContainer = settingsContainer;
    this.ucaasNotificationSettingcontainer = ucaasNotificationSettingcontainer;
    this.ucaasSignOut = ucaasSignOut;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return root;
  }

  /**
   * Inflate ucaas scroll profile container fragment binding.
   *
   * @param inflater the inflater
   * @return the ucaas scroll profile container fragment binding
   */
  @NonNull
  public static UcaasScrollProfileContainerFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_* attributes produce no LayoutParams, and nothing is
    // attached, so the caller must place getRoot() itself.
    return inflate(inflater, null, false);
  }

  /**
   * Inflate ucaas scroll profile container fragment binding.
   *
   * @param inflater the inflater
   * @param parent the parent
   * @param attachToParent the attach to parent
   * @return the ucaas scroll profile container fragment binding
   */
  @NonNull
  public static UcaasScrollProfileContainerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with false so the layout root, not the parent, comes back; the parent is
    // still passed so the root gets matching LayoutParams.
    View root = inflater.inflate(R.layout.ucaas_scroll_profile_container_fragment, parent, false);
    // Attachment is done by hand; attachToParent true needs a non-null parent, because addView is
    // called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind ucaas scroll profile container fragment binding.
   *
   * @param rootView the root view
   * @return the ucaas scroll profile container fragment binding
   */
  @NonNull
  public static UcaasScrollProfileContainerFragmentBinding bind(@NonNull View rootView) {
    // On the first missing child, break out with its id so it can be reported.
    int id;
    // Labelled block: a failed lookup breaks to the code after the block and skips the return,
    // while id still holds the id that failed.
    missingId: {
      // Lookups run in this order, so if adminPortal and ucaasSignOut are both absent, the message
      // names adminPortal and the later ids are never checked.
      id = R.id.adminPortal;
      FragmentContainerView adminPortal = ViewBindings.findChildViewById(rootView, id);
      if (adminPortal == null) {
        break missingId;
      }

      id = R.id.presenceStatusContainer;
      FragmentContainerView presenceStatusContainer = ViewBindings.findChildViewById(rootView, id);
      if (presenceStatusContainer == null) {
        break missingId;
      }

      id = R.id.profileInfoContainer;
      FragmentContainerView profileInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileInfoContainer == null) {
        break missingId;
      }

      id = R.id.resourcePortal;
      FragmentContainerView resourcePortal = ViewBindings.findChildViewById(rootView, id);
      if (resourcePortal == null) {
        break missingId;
      }

      id = R.id.settingsContainer;
      FragmentContainerView settingsContainer = ViewBindings.findChildViewById(rootView, id);
      if (settingsContainer == null) {
        break missingId;
      }

      id = R.id.ucaasNotificationSettingcontainer;
      FragmentContainerView ucaasNotificationSettingcontainer = ViewBindings.findChildViewById(rootView, id);
      if (ucaasNotificationSettingcontainer == null) {
        break missingId;
      }

      id = R.id.ucaasSignOut;
      FragmentContainerView ucaasSignOut = ViewBindings.findChildViewById(rootView, id);
      if (ucaasSignOut == null) {
        break missingId;
      }

      // The root is cast unchecked; a layout whose root is not a NestedScrollView throws
      // ClassCastException here, after all seven lookups succeed.
      return new UcaasScrollProfileContainerFragmentBinding((NestedScrollView) rootView, adminPortal,
          presenceStatusContainer, profileInfoContainer, resourcePortal, settingsContainer,
          ucaasNotificationSettingcontainer, ucaasSignOut);
    }
    // Reached only by break; getResourceName turns the numeric id into a readable name of the form
    // package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
