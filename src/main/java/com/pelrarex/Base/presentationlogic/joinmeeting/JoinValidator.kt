/*
 * Checks a join request and reports the outcome as a JoinValidationState through an RxJava Single.
 * validate first rejects a blank meeting id; past that check, both entry points register a
 * fragment-result listener and ask the permission manager to request join permissions, handing it
 * a callback and a rationale-dialog lambda. When the permission manager invokes the callback, the
 * callback re-checks the minimum meeting permissions, emits Success or InsufficientPermissions,
 * then clears the listener and the stored fragment. The fragment field is shared by all of these
 * steps, so it must be set before the listener is registered or the dialog is shown.
 */
package com.pelrarex.Base.presentationlogic.joinmeeting

import android.content.Context
import androidx.fragment.app.Fragment
import com.ralnoren.core.businesslogic.permission.PermissionManager
import com.pelrarex.Base.presentationlogic.base.dialog.BaseDialogFragment
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import java.lang.ref.WeakReference

class JoinValidator(
    private val context: Context,
    private val permissionManager: PermissionManager
) {
    /**
     * Set by validate and validateEvent and reset to null after a callback or a dialog result;
     * while it is null or its fragment has been collected, the dialog and the listener
     * registration silently do nothing.
     */
    var fragment: WeakReference<Fragment>? = null

    // Shows the permission rationale dialog with the given title and message
    private val rationaleDialog: (String, String) -> Unit = { title, message ->
        val dialog = BaseDialogFragment.builder(
            title = title,
            message = message,
            okButtonText = context.getString(android.R.string.ok),
            cancelButtonText = context.getString(android.R.string.cancel),
            resultKey = "permissionDialogRequestKey",
            isCancelable = false
        )
        fragment?.get()?.activity?.supportFragmentManager?.let { manager ->
            dialog.show(manager, "PermissionRationaleDialog")
        }
    }


    fun validate(
        weakFragment: WeakReference<Fragment>,
        meetingId: String
    ): Single<JoinValidationState> {
        fragment = weakFragment
        // Nothing inside runs until subscription, and each subscriber triggers its own permission
        // request.
        return Single.create { emitter ->
            if (meetingId.trim().isEmpty()) {
                // trim() means an id such as "   " fails here without any permission prompt.
                emitter.onSuccess(JoinValidationState.InvalidMeetingId)
            } else {
                // Registered before the request so that a result posted under the dialog's key is
                // caught; that result only clears the listener and fragment and emits nothing.
                registerPermissionListener()
                permissionManager.requestAllPermissionsAtJoin(PermissionCheckCallback(this, emitter), rationaleDialog)
            }
        }
    }

    /**
     * Same permission flow as validate but with no id check, so the only possible outcomes are
     * Success and InsufficientPermissions.
     */
    fun validateEvent(weakFragment: WeakReference<Fragment>): Single<JoinValidationState> {
        fragment = weakFragment
        return Single.create { emitter ->
            registerPermissionListener()
            permissionManager.requestAllPermissionsAtJoin(PermissionRecheckCallback(this, emitter), rationaleDialog)
        }
    }

    /**
     * Listens on the activity's fragment manager, the same one the rationale dialog is shown on,
     * with the fragment as lifecycle owner.
     */
    private fun registerPermissionListener() {
        fragment?.get()?.let { fragment ->
            fragment.activity?.supportFragmentManager?.let { manager ->
                manager.setFragmentResultListener(
                    "permissionDialogRequestKey",
                    fragment
                ) { _, _ ->
                    clearPermissionListener()
                }
            }
        }
    }

    private fun clearPermissionListener() {
        fragment?.get()?.let { fragment ->
            fragment.activity?.supportFragmentManager?.clearFragmentResultListener(
                "permissionDialogRequestKey"
            )
        }
        // Dropping the reference means every later validation must supply a fresh fragment.
        fragment?.clear()
        fragment = null
    }

    /**
     * The outcome depends only on checkMinimumMeetingPermissionsGranted at the moment of
     * invocation, not on what the request returned; the listener is cleared on both branches.
     */
    class PermissionCheckCallback(
        private val validator: JoinValidator,
        private val emitter: SingleEmitter<JoinValidationState>
    ) : () -> Unit {
        override fun invoke(): Unit {
            val hasPermissions = validator.permissionManager.checkMinimumMeetingPermissionsGranted()
            if (hasPermissions) {
                emitter.onSuccess(JoinValidationState.Success)
                validator.clearPermissionListener()
            } else {
                emitter.onSuccess(JoinValidationState.InsufficientPermissions)
                validator.clearPermissionListener()
            }
        }
    }

    /**
     * Behaves the same as PermissionCheckCallback; validateEvent uses it.
     */
    class PermissionRecheckCallback(
        private val validator: JoinValidator,
        private val emitter: SingleEmitter<JoinValidationState>
    ) : () -> Unit {
        override fun invoke(): Unit {
            val hasPermissions = validator.permissionManager.checkMinimumMeetingPermissionsGranted()
            if (hasPermissions) {
                emitter.onSuccess(JoinValidationState.Success)
                validator.clearPermissionListener()
            } else {
                emitter.onSuccess(JoinValidationState.InsufficientPermissions)
                validator.clearPermissionListener()
            }
        }
    }
}
