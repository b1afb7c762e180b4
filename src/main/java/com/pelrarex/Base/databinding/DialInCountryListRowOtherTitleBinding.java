/*
 * Wraps a layout made of just one BjnTextView, which serves as both the root and tvOtherTitle. The
 * binding comes either from inflate followed by bind, or from bind alone on an existing view. bind
 * performs no ID lookup.
 */
package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

public final class DialInCountryListRowOtherTitleBinding implements ViewBinding {
    @NonNull
    public final BjnTextView root;

    @NonNull
    public final BjnTextView tvOtherTitle;

    public DialInCountryListRowOtherTitleBinding(@NonNull BjnTextView rootView,
                                                 @NonNull BjnTextView tvOtherTitle) {
        this.root = rootView;
        this.tvOtherTitle = tvOtherTitle;
    }

    @Override
    @NonNull
    public BjnTextView getRoot() {
        return root;
    }

    @NonNull
    public static DialInCountryListRowOtherTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialInCountryListRowOtherTitleBinding inflate(@NonNull LayoutInflater inflater,
                                                                @Nullable ViewGroup parent,
                                                                boolean attachToParent) {
        View root = inflater.inflate(R.layout.dial_in_country_list_row_other_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialInCountryListRowOtherTitleBinding bind(@NonNull View rootView) {
        // The parameter is annotated @NonNull, yet a null is still caught here explicitly, so the
        // failure carries the name rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any other view type fails this cast with ClassCastException.
        BjnTextView tvOtherTitle = (BjnTextView) rootView;

        // Both arguments are the same object, so changes made through root and through
        // tvOtherTitle affect one view.
        return new DialInCountryListRowOtherTitleBinding((BjnTextView) rootView, tvOtherTitle);
    }
}
