/*
 * Wraps the event_reconnect layout: a close icon and two banners inside a ConstraintLayout root.
 * For each banner, bind finds its root view by id and passes it to that layout's own binding
 * class. The result therefore holds nested EventDemoteProgressBinding and
 * ResolvingEventNetworkBinding objects instead of raw views. A missing close icon or banner root
 * ends the labeled block and is reported by resource name.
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

public final class EventReconnectBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final BjnImageView btnEventClose;

    @NonNull
    public final ConstraintLayout eventReconnectRootLayout;

    /**
     * A nested binding built from the view found under layoutDemoteBanner; the banner's inner
     * views are reached through its fields.
     */
    @NonNull
    public final EventDemoteProgressBinding layoutDemoteBanner;

    @NonNull
    public final ResolvingEventNetworkBinding layoutNetworkBanner;

    public EventReconnectBinding(@NonNull ConstraintLayout rootView,
            @NonNull BjnImageView btnEventClose,
            @NonNull ConstraintLayout eventReconnectRootLayout,
            @NonNull EventDemoteProgressBinding layoutDemoteBanner,
            @NonNull ResolvingEventNetworkBinding layoutNetworkBanner) {
        this.rootView = rootView;
        this.btnEventClose = btnEventClose;
        this.eventReconnectRootLayout = eventReconnectRootLayout;
        this.layoutDemoteBanner = layoutDemoteBanner;
        this.layoutNetworkBanner = layoutNetworkBanner;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EventReconnectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EventReconnectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.event_reconnect, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EventReconnectBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.btnEventClose;
            BjnImageView btnEventClose = ViewBindings.findChildViewById(rootView, id);
            if (btnEventClose == null) {
                break missingId;
            }

            // The root is cast here, after only the close icon was checked. A non-ConstraintLayout
            // root throws ClassCastException before either banner is looked up.
            ConstraintLayout eventReconnectRootLayout = (ConstraintLayout) rootView;

            id = R.id.layoutDemoteBanner;
            View layoutDemoteBanner = ViewBindings.findChildViewById(rootView, id);
            if (layoutDemoteBanner == null) {
                break missingId;
            }
            // Any exception thrown by the nested bind propagates unchanged; it does not go through
            // the missing-id report below.
            EventDemoteProgressBinding binding_layoutDemoteBanner = EventDemoteProgressBinding.bind(layoutDemoteBanner);

            id = R.id.layoutNetworkBanner;
            View layoutNetworkBanner = ViewBindings.findChildViewById(rootView, id);
            if (layoutNetworkBanner == null) {
                break missingId;
            }
            // This runs only after the demote banner has bound. A failure in that banner stops
            // binding before the network banner is looked up.
            ResolvingEventNetworkBinding binding_layoutNetworkBanner = ResolvingEventNetworkBinding.bind(layoutNetworkBanner);

            return new EventReconnectBinding((ConstraintLayout) rootView, btnEventClose,
                    eventReconnectRootLayout,
                    binding_layoutDemoteBanner,
                    binding_layoutNetworkBanner);
        }
        // Example: if only the network banner's root is absent, id is R.id.layoutNetworkBanner and
        // the message ends in id/layoutNetworkBanner.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
