/*
 * Binds a country title row: a ConstraintLayout root that also serves as countryTitleContainer,
 * plus a separator View and two BjnTextView children for the flag and the name. bind casts the
 * root once, then looks up the three children in order. It throws on the first absent child,
 * giving that child's resource name. inflate just creates the view tree and delegates to bind.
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
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

public final class DialInCountryListRowTitleBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ConstraintLayout countryTitleContainer;

    @NonNull
    public final View titleRowSeperator;

    @NonNull
    public final BjnTextView tvCountryFlag;

    @NonNull
    public final BjnTextView tvCountryName;

    /**
     * When the binding is built through bind, countryTitleContainer and rootView are the same
     * object, but the constructor itself does not check this.
     */
    public DialInCountryListRowTitleBinding(@NonNull ConstraintLayout rootView,
                                            @NonNull ConstraintLayout countryTitleContainer, @NonNull View titleRowSeperator,
                                            @NonNull BjnTextView tvCountryFlag, @NonNull BjnTextView tvCountryName) {
        this.root = rootView;
        this.countryTitleContainer = countryTitleContainer;
        this.titleRowSeperator = titleRowSeperator;
        this.tvCountryFlag = tvCountryFlag;
        this.tvCountryName = tvCountryName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static DialInCountryListRowTitleBinding inflate(@NonNull LayoutInflater inflater) {
        // Returns a detached row without container layout params. Attach it yourself or use the
        // three-argument form.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialInCountryListRowTitleBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dial_in_country_list_row_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialInCountryListRowTitleBinding bind(@NonNull View rootView) {
        // The root view doubles as the country title container.
        ConstraintLayout countryTitleContainer = (ConstraintLayout) rootView;

        // The cast above runs before these lookups, so a root that is not a ConstraintLayout fails
        // with ClassCastException before any missing-child check.
        int id;
        missingId:
        {
            id = R.id.titleRowSeperator;
            View titleRowSeperator = ViewBindings.findChildViewById(rootView, id);
            if (titleRowSeperator == null) {
                break missingId;
            }

            // If the separator exists but the flag view does not, id now holds R.id.tvCountryFlag
            // and the message names that resource.
            id = R.id.tvCountryFlag;
            BjnTextView tvCountryFlag = ViewBindings.findChildViewById(rootView, id);
            if (tvCountryFlag == null) {
                break missingId;
            }

            id = R.id.tvCountryName;
            BjnTextView tvCountryName = ViewBindings.findChildViewById(rootView, id);
            if (tvCountryName == null) {
                break missingId;
            }

            return new DialInCountryListRowTitleBinding((ConstraintLayout) rootView,
                    countryTitleContainer, titleRowSeperator, tvCountryFlag, tvCountryName);
        }
        // This line is reached only by a break. The message is the fixed prefix followed by the
        // full resource name of the missing ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
