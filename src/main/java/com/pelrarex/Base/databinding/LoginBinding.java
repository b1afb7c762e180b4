/*
 * Binds the login layout, whose root is a NestedScrollView holding guidelines, a group, input
 * fields with their layouts, three progress bars, a button and several text views. Inflate creates
 * the tree and passes it to bind. Bind resolves every child in a fixed order and aborts on the
 * first id it cannot find. The finished object exposes each view as a final field, so screens use
 * these references instead of searching the tree again.
 */
package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnButton;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnInputEditText;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnInputTextLayout;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

public final class LoginBinding implements ViewBinding {
  /**
   * The scroll container is the root, so getRoot hands back a NestedScrollView rather than the
   * layout that directly holds the children.
   */
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final Guideline bottomGuideLine;

  @NonNull
  public final BjnButton btnNext;

  @NonNull
  public final Guideline endGuideLine;

  @NonNull
  public final BjnInputEditText etPassword;

  @NonNull
  public final BjnInputEditText etUsername;

  /**
   * The Group is resolved by its own id like any view; bind needs it present even though it is a
   * constraint helper.
   */
  @NonNull
  public final Group passwordGroup;

  @NonNull
  public final BjnInputTextLayout passwordLayout;

  /**
   * Three separate ProgressBar fields are kept, each bound to its own id, so bind requires all
   * three to be present.
   */
  @NonNull
  public final ProgressBar prgLoginResult;

  @NonNull
  public final ProgressBar progressPassword;

  @NonNull
  public final ProgressBar progressUserName;

  @NonNull
  public final Guideline startGuideLine;

  @NonNull
  public final Guideline topGuideLine;

  @NonNull
  public final BjnTextView tvDisclaimer;

  @NonNull
  public final BjnTextView tvForgotPassword;

  @NonNull
  public final BjnTextView tvLearnMoreGov;

  @NonNull
  public final BjnTextView tvSiginTitle;

  @NonNull
  public final BjnTextView tvSignInGovSecure;

  @NonNull
  public final BjnTextView tvSignUp;

  @NonNull
  public final BjnTextView tvSwitchCluster;

  @NonNull
  public final BjnInputTextLayout userNameLayout;

  /**
   * Assigns every argument as given; nothing here checks for null, so instances built outside bind
   * carry no guarantee that the views exist.
   */
  public LoginBinding(@NonNull NestedScrollView rootView, @NonNull Guideline bottomGuideLine,
      @NonNull BjnButton btnNext, @NonNull Guideline endGuideLine, @NonNull BjnInputEditText etPassword,
      @NonNull BjnInputEditText etUsername, @NonNull Group passwordGroup,
      @NonNull BjnInputTextLayout passwordLayout, @NonNull ProgressBar prgLoginResult,
      @NonNull ProgressBar progressPassword, @NonNull ProgressBar progressUserName,
      @NonNull Guideline startGuideLine, @NonNull Guideline topGuideLine,
      @NonNull BjnTextView tvDisclaimer, @NonNull BjnTextView tvForgotPassword,
      @NonNull BjnTextView tvLearnMoreGov, @NonNull BjnTextView tvSiginTitle,
      @NonNull BjnTextView tvSignInGovSecure, @NonNull BjnTextView tvSignUp,
      @NonNull BjnTextView tvSwitchCluster, @NonNull BjnInputTextLayout userNameLayout) {
    this.rootView = rootView;
    this.bottomGuideLine = bottomGuideLine;
    this.btnNext = btnNext;
    this.endGuideLine = endGuideLine;
    this.etPassword = etPassword;
    this.etUsername = etUsername;
    this.passwordGroup = passwordGroup;
    this.passwordLayout = passwordLayout;
    this.prgLoginResult = prgLoginResult;
    this.progressPassword = progressPassword;
    this.progressUserName = progressUserName;
    this.startGuideLine = startGuideLine;
    this.topGuideLine = topGuideLine;
    this.tvDisclaimer = tvDisclaimer;
    this.tvForgotPassword = tvForgotPassword;
    this.tvLearnMoreGov = tvLearnMoreGov;
    this.tvSiginTitle = tvSiginTitle;
    this.tvSignInGovSecure = tvSignInGovSecure;
    this.tvSignUp = tvSignUp;
    this.tvSwitchCluster = tvSwitchCluster;
    this.userNameLayout = userNameLayout;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent leaves the root without container layout parameters and unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is always the layout's own root, then
    // attaches by hand; attachToParent true with a null parent would fail at addView.
    View root = inflater.inflate(R.layout.login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so the id that caused a break can still be read afterwards.
    int id;
    // The label and the later string share the name missingId, which Java allows because labels
    // and variables live in separate namespaces.
    missingId: {
      // Views are checked in this sequence; with both etPassword and tvSignUp missing, for
      // example, the break at etPassword happens first and only its name reaches the message.
      id = R.id.bottomGuideLine;
      Guideline bottomGuideLine = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideLine == null) {
        break missingId;
      }

      id = R.id.btnNext;
      BjnButton btnNext = (BjnButton) ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.endGuideLine;
      Guideline endGuideLine = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (endGuideLine == null) {
        break missingId;
      }

      id = R.id.etPassword;
      // If the layout holds a view with this id but of another class, this cast throws
      // ClassCastException before any null check runs.
      BjnInputEditText etPassword = (BjnInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.etUsername;
      BjnInputEditText etUsername = (BjnInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (etUsername == null) {
        break missingId;
      }

      id = R.id.passwordGroup;
      Group passwordGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (passwordGroup == null) {
        break missingId;
      }

      id = R.id.passwordLayout;
      BjnInputTextLayout passwordLayout =
          (BjnInputTextLayout) ViewBindings.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = R.id.prgLoginResult;
      ProgressBar prgLoginResult = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (prgLoginResult == null) {
        break missingId;
      }

      id = R.id.progressPassword;
      ProgressBar progressPassword = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressPassword == null) {
        break missingId;
      }

      id = R.id.progressUserName;
      ProgressBar progressUserName = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressUserName == null) {
        break missingId;
      }

      id = R.id.startGuideLine;
      Guideline startGuideLine = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (startGuideLine == null) {
        break missingId;
      }

      id = R.id.topGuideLine;
      Guideline topGuideLine = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (topGuideLine == null) {
        break missingId;
      }

      id = R.id.tvDisclaimer;
      BjnTextView tvDisclaimer = (BjnTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDisclaimer == null) {
        break missingId;
      }

      id = R.id.tvForgotPassword;
      BjnTextView tvForgotPassword = (BjnTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvForgotPassword == null) {
        break missingId;
      }

      id = R.id.tvLearnMoreGov;
      BjnTextView tvLearnMoreGov = (BjnTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLearnMoreGov == null) {
        break missingId;
      }

      id = R.id.tvSiginTitle;
      BjnTextView tvSiginTitle = (BjnTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSiginTitle == null) {
        break missingId;
      }

      id = R.id.tvSignInGovSecure;
      BjnTextView tvSignInGovSecure = (BjnTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSignInGovSecure == null) {
        break missingId;
      }

      id = R.id.tvSignUp;
      BjnTextView tvSignUp = (BjnTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSignUp == null) {
        break missingId;
      }

      id = R.id.tvSwitchCluster;
      BjnTextView tvSwitchCluster = (BjnTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSwitchCluster == null) {
        break missingId;
      }

      id = R.id.userNameLayout;
      BjnInputTextLayout userNameLayout =
          (BjnInputTextLayout) ViewBindings.findChildViewById(rootView, id);
      if (userNameLayout == null) {
        break missingId;
      }

      // The final cast requires the layout's top element to be a NestedScrollView; all twenty
      // child lookups can succeed and this line still fails on a different root type.
      return new LoginBinding((NestedScrollView) rootView, bottomGuideLine, btnNext, endGuideLine,
          etPassword, etUsername, passwordGroup, passwordLayout, prgLoginResult, progressPassword,
          progressUserName, startGuideLine, topGuideLine, tvDisclaimer, tvForgotPassword,
          tvLearnMoreGov, tvSiginTitle, tvSignInGovSecure, tvSignUp, tvSwitchCluster,
          userNameLayout);
    }
    // Runs only after a break; getResourceName turns the stored numeric id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException whose message names the id, rather than
    // returning a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
