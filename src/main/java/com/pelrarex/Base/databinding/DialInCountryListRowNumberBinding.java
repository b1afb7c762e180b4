/*
 * Binds one row of a dial-in number list: a ConstraintLayout root with a phone icon and three text
 * views for the country code, the number and its description. inflate produces the view from the
 * layout resource and passes it to bind. bind resolves the four children by ID in order and throws
 * on the first one missing, naming it, so it never returns a binding with a null child.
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

public final class DialInCountryListRowNumberBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final BjnImageView ivPhoneIcon;

    @NonNull
    public final BjnTextView tvCountryCode;

    @NonNull
    public final BjnTextView tvNumber;

    @NonNull
    public final BjnTextView tvNumberDescription;

    public DialInCountryListRowNumberBinding(@NonNull ConstraintLayout rootView,
                                             @NonNull BjnImageView ivPhoneIcon, @NonNull BjnTextView tvCountryCode,
                                             @NonNull BjnTextView tvNumber, @NonNull BjnTextView tvNumberDescription) {
        this.root = rootView;
        this.ivPhoneIcon = ivPhoneIcon;
        this.tvCountryCode = tvCountryCode;
        this.tvNumber = tvNumber;
        this.tvNumberDescription = tvNumberDescription;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static DialInCountryListRowNumberBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the row is returned detached and its root layout params are not resolved
        // against any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialInCountryListRowNumberBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dial_in_country_list_row_number, parent, false);
        // If the caller asks to attach but passes a null parent, this dereference throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialInCountryListRowNumberBinding bind(@NonNull View rootView) {
        int id;
        // A break from the labelled block skips the return and lands on the error path, with id
        // still holding the ID that failed.
        missingId:
        {
            id = R.id.ivPhoneIcon;
            BjnImageView ivPhoneIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivPhoneIcon == null) {
                break missingId;
            }

            id = R.id.tvCountryCode;
            BjnTextView tvCountryCode = ViewBindings.findChildViewById(rootView, id);
            if (tvCountryCode == null) {
                break missingId;
            }

            id = R.id.tvNumber;
            BjnTextView tvNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvNumber == null) {
                break missingId;
            }

            // This child is checked last, so it is reported missing only after the icon, country
            // code and number have all been found.
            id = R.id.tvNumberDescription;
            BjnTextView tvNumberDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvNumberDescription == null) {
                break missingId;
            }

            // Because the cast happens here, a root of any other type throws ClassCastException
            // only after all four lookups have already succeeded.
            return new DialInCountryListRowNumberBinding((ConstraintLayout) rootView, ivPhoneIcon,
                    tvCountryCode, tvNumber, tvNumberDescription);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
