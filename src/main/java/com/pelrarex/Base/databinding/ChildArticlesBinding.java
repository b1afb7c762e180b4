/*
 * Binds the child_articles layout, a ConstraintLayout holding a bottom view, an image and a text
 * view, to final fields. inflate inflates the layout, attaches it only on request and passes the
 * root to bind. bind finds the three children by id or throws, naming the first one missing. The
 * root appears in two fields, childArticlesRootView and itemRoot.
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

public final class ChildArticlesBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout childArticlesRootView;

  @NonNull
  public final View bottomViewArticle;

  /**
   * Holds the same object as childArticlesRootView, because bind assigns the root itself here.
   */
  @NonNull
  public final ConstraintLayout itemRoot;

  @NonNull
  public final BjnImageView ivMedia;

  @NonNull
  public final BjnTextView tvMediaItem;

  public ChildArticlesBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomViewArticle, @NonNull ConstraintLayout itemRoot,
      @NonNull BjnImageView ivMedia, @NonNull BjnTextView tvMediaItem) {
    this.childArticlesRootView = rootView;
    this.bottomViewArticle = bottomViewArticle;
    this.itemRoot = itemRoot;
    this.ivMedia = ivMedia;
    this.tvMediaItem = tvMediaItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return childArticlesRootView;
  }

  @NonNull
  public static ChildArticlesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChildArticlesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is the layout root; parent only supplies layout params.
    View root = inflater.inflate(R.layout.child_articles, parent, false);
    // A true flag with a null parent throws when addView is called.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChildArticlesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break leaves id naming the lookup that failed, which is reported after the block.
    missingId: {
      id = R.id.bottomViewArticle;
      View bottomViewArticle = ViewBindings.findChildViewById(rootView, id);
      if (bottomViewArticle == null) {
        break missingId;
      }

      // Taken from the root itself, so this view cannot be missing; the cast throws
      // ClassCastException for a root of another type.
      ConstraintLayout itemRoot = (ConstraintLayout) rootView;

      id = R.id.ivMedia;
      BjnImageView ivMedia = ViewBindings.findChildViewById(rootView, id);
      if (ivMedia == null) {
        break missingId;
      }

      // The id in the layout uses underscores, unlike the field name, so renaming the field does
      // not change the id this lookup needs.
      id = R.id.tv_media_item;
      BjnTextView tvMediaItem = ViewBindings.findChildViewById(rootView, id);
      if (tvMediaItem == null) {
        break missingId;
      }

      // Passes the root twice, once as the binding root and once as itemRoot.
      return new ChildArticlesBinding((ConstraintLayout) rootView, bottomViewArticle, itemRoot,
          ivMedia, tvMediaItem);
    }
    // Turns the failing id into its package:id/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
