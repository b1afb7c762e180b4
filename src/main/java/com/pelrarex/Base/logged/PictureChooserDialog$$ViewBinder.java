/*
 * Binds the picture chooser dialog's tooltip arrow and cancel view, and wires three click actions.
 * Cancel dismisses the dialog. Take photo and choose existing each request runtime permissions,
 * call the listener only when requestRuntimePermissions returns false, and dismiss in either case.
 * unbind clears only the two view fields; the click listeners stay on their views.
 */
package com.pelrarex.Base.logged;

import android.Manifest;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelrarex.Base.R;
import com.pelrarex.Base.util.permission.RuntimePermissionHandler;

public class PictureChooserDialog$$ViewBinder<T extends PictureChooserDialog>
        implements ButterKnife.ViewBinder<T> {

    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tool_tip_arrow, "field 'mToolTip'");
        target.mToolTip = view;

        view = finder.findRequiredView(source, R.id.cancel, "field 'mCancel' " +
                "and method 'cancelDialog'");
        target.mCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                // Although the description names cancelDialog, the click calls dismiss on the
                // dialog directly.
                target.dismiss();
            }
        });

        // The camera path asks for CAMERA and READ_EXTERNAL_STORAGE under request code 8, while
        // the gallery path asks only for READ_EXTERNAL_STORAGE under code 3.
        view = finder.findRequiredView(source, R.id.take_photo, "method 'TakePhotoFromCamera'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                // Only proceed directly when no permission request had to be shown
                if (!RuntimePermissionHandler.requestRuntimePermissions(target.getActivity(), new String[] {
                                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE
                        }, 8)) {
                    target.listener.onCameraSelected();
                }
                // The dialog is dismissed even when a permission prompt was shown, so
                // onCameraSelected is not called from this click in that case.
                target.dismiss();
            }
        });

        view = finder.findRequiredView(source, R.id.choose_from_existing, "method " +
                "'ChooseExistingPhotos'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                if (!RuntimePermissionHandler.requestRuntimePermissions(target.getActivity(), new String[] {
                                Manifest.permission.READ_EXTERNAL_STORAGE
                        }, 3)) {
                    target.listener.onGallerySelected();
                }
                // As with the camera path, dismissal happens whether or not the listener was
                // called.
                target.dismiss();
            }
        });
    }

    @Override public void unbind(T target) {
        target.mToolTip = null;
        target.mCancel = null;
    }
}
