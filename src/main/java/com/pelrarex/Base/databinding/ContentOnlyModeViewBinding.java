/*
 * Binds content_only_mode_view by inflating it straight into an existing parent. The parent itself
 * becomes the binding's root, and every named view, contentOnlyModeViewRoot included, is found
 * beneath it. bind looks up four views in order inside a labeled block and builds the binding only
 * when all are present. The first missing one is named in a NullPointerException.
 */
package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnImageView;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

public final class ContentOnlyModeViewBinding implements ViewBinding {
  /**
   * Typed as plain View because it is the parent passed to inflate, not a view declared by the
   * layout.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final BjnImageView bivContentOnlyCenterIcon;

  @NonNull
  public final BjnTextView btnContentOnlyText;

  @NonNull
  public final BjnTextView btnNoOneSharing;

  @NonNull
  public final ConstraintLayout contentOnlyModeViewRoot;

  public ContentOnlyModeViewBinding(@NonNull View rootView,
      @NonNull BjnImageView bivContentOnlyCenterIcon, @NonNull BjnTextView btnContentOnlyText,
      @NonNull BjnTextView btnNoOneSharing,
      @NonNull ConstraintLayout contentOnlyModeViewRoot) {
    this.rootView = rootView;
    this.bivContentOnlyCenterIcon = bivContentOnlyCenterIcon;
    this.btnContentOnlyText = btnContentOnlyText;
    this.btnNoOneSharing = btnNoOneSharing;
    this.contentOnlyModeViewRoot = contentOnlyModeViewRoot;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The only inflate overload: the layout's views are added directly to parent, so there is no
   * detached form and parent is required.
   */
  @NonNull
  public static ContentOnlyModeViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent. For that reason parent, not
    // the returned view, is what bind searches.
    inflater.inflate(R.layout.content_only_mode_view, parent);
    return bind(parent);
  }

  @NonNull
  public static ContentOnlyModeViewBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress so that a break leaves it on the missing view. For example,
    // if bivContentOnlyCenterIcon and btnContentOnlyText exist but btnNoOneSharing does not,
    // contentOnlyModeViewRoot is never looked up and btnNoOneSharing is reported.
    missingId: {
      id = R.id.bivContentOnlyCenterIcon;
      BjnImageView bivContentOnlyCenterIcon = ViewBindings.findChildViewById(rootView, id);
      if (bivContentOnlyCenterIcon == null) {
        break missingId;
      }

      id = R.id.btnContentOnlyText;
      BjnTextView btnContentOnlyText = ViewBindings.findChildViewById(rootView, id);
      if (btnContentOnlyText == null) {
        break missingId;
      }

      id = R.id.btnNoOneSharing;
      BjnTextView btnNoOneSharing = ViewBindings.findChildViewById(rootView, id);
      if (btnNoOneSharing == null) {
        break missingId;
      }

      id = R.id.contentOnlyModeViewRoot;
      ConstraintLayout contentOnlyModeViewRoot = ViewBindings.findChildViewById(rootView, id);
      if (contentOnlyModeViewRoot == null) {
        break missingId;
      }

      return new ContentOnlyModeViewBinding(rootView, bivContentOnlyCenterIcon, btnContentOnlyText,
          btnNoOneSharing, contentOnlyModeViewRoot);
    }
    // Converts the failing ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
