/*
 * Binds the articles layout, whose views are inflated straight into a caller-supplied parent
 * rather than under a root of their own. Unlike the other inflate methods here, this one takes no
 * attach flag: the parent itself becomes the binding's root, and bind searches its descendants for
 * the four required views. rootView is kept as a plain View, so bind makes no cast.
 */
package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

public final class ArticlesBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final FragmentContainerView articlesContainer;

  @NonNull
  public final Group articlesGroup;

  @NonNull
  public final View articlesView;

  @NonNull
  public final BjnTextView tvArticlesLabel;

  public ArticlesBinding(@NonNull View rootView,
      @NonNull FragmentContainerView articlesContainer, @NonNull Group articlesGroup,
      @NonNull View articlesView, @NonNull BjnTextView tvArticlesLabel) {
    this.rootView = rootView;
    this.articlesContainer = articlesContainer;
    this.articlesGroup = articlesGroup;
    this.articlesView = articlesView;
    this.tvArticlesLabel = tvArticlesLabel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticlesBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is annotated non-null but checked here too, so a null caller gets a
    // NullPointerException naming "parent" before any inflation starts.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This two-argument inflate attaches the inflated views to parent, so bind is given parent and
    // finds the children under it.
    inflater.inflate(R.layout.articles, parent);
    return bind(parent);
  }

  @NonNull
  public static ArticlesBinding bind(@NonNull View rootView) {
    // When a child view is missing, id holds the id of the first one not found.
    int id;
    // Lookups run in field order, and the first one that returns null breaks out with id still set
    // to that view's id. For example, a missing articlesGroup stops the search before articlesView
    // and tvArticlesLabel are looked up.
    missingId: {
      id = R.id.articles_container;
      FragmentContainerView articlesContainer = ViewBindings.findChildViewById(rootView, id);
      if (articlesContainer == null) {
        break missingId;
      }

      id = R.id.articlesGroup;
      Group articlesGroup = ViewBindings.findChildViewById(rootView, id);
      if (articlesGroup == null) {
        break missingId;
      }

      id = R.id.articlesView;
      View articlesView = ViewBindings.findChildViewById(rootView, id);
      if (articlesView == null) {
        break missingId;
      }

      id = R.id.tvArticlesLabel;
      BjnTextView tvArticlesLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvArticlesLabel == null) {
        break missingId;
      }

      return new ArticlesBinding(rootView, articlesContainer, articlesGroup, articlesView,
          tvArticlesLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
