package com.pelrarex.Base.presentationlogic.event.audio

import android.Manifest
import android.os.Build
import android.os.Bundle
import androidx.annotation.RequiresApi
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentResultListener
import com.pelrarex.Base.R
import com.rensatia.analytics.AnalyticsEvent
import com.pelrarex.Base.businesslogic.permission.PermissionErrorResult
import com.pelrarex.Base.businesslogic.permission.PermissionManagerUiHandler
import com.pelrarex.Base.presentationlogic.base.dialog.DIALOG_INTERACTION
import com.pelrarex.Base.presentationlogic.base.dialog.DIALOG_INTERACTION_POSITIVE
import com.pelrarex.Base.presentationlogic.event.container.InEventPresenterViewModel
import com.ralnoren.core.businesslogic.permission.PermissionManager
import io.reactivex.rxjava3.functions.Consumer
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.getViewModel
import timber.log.Timber
import java.lang.ref.WeakReference

/** The device picker's error for a refused permission, naming the host activity as activityRef. */
fun PermissionErrorResult(activityRef: WeakReference<FragmentActivity>, title: String?, message: String?) =
    PermissionErrorResult(activity = activityRef, title = title, message = message)

/** An analytics event whose parameters are given as properties. */
fun AnalyticsEvent(eventName: String, properties: Map<String, Any>) =
    AnalyticsEvent(eventName = eventName, eventParams = properties)

/** Lets through the states in which the presenter is reconnecting or its media is interrupted. */
object ReconnectStateFilter {
    fun invoke(isReconnecting: Boolean): Boolean = isReconnecting
}

/** While reconnecting the device list is stale, so the picker closes. */
class ReconnectStateConsumer(
    private val fragment: EventPresenterAudioDevicesSelectionFragment
) : Consumer<Boolean> {
    override fun accept(isReconnecting: Boolean) {
        if (isReconnecting && fragment.isAdded) {
            Timber.tag(EventPresenterAudioDevicesSelectionFragment.TAG).i("Reconnecting: closing the audio device picker")
            fragment.dismissAllowingStateLoss()
        }
    }
}

object ReconnectErrorHandler {
    fun invoke(throwable: Throwable) {
        Timber.tag(EventPresenterAudioDevicesSelectionFragment.TAG).e(throwable, "Error observing the reconnect state")
    }
}

/**
 * Answer of the Bluetooth rationale dialog: OK asks for BLUETOOTH_CONNECT. A grant restarts the
 * event so the headset can be routed; a refusal shows the permission error.
 */
@RequiresApi(Build.VERSION_CODES.S)
class BluetoothPermissionResultListener(
    private val fragment: EventPresenterAudioDevicesSelectionFragment
) : FragmentResultListener {
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        if (result.getString(DIALOG_INTERACTION) != DIALOG_INTERACTION_POSITIVE) return
        val activity = fragment.activity ?: return
        val analyticsManager = fragment.analyticsManager
        val permissionManagerUiHandler = fragment.get<PermissionManagerUiHandler>()
        fragment.get<PermissionManager>().requestPermission(Manifest.permission.BLUETOOTH_CONNECT) { granted ->
            if (granted) {
                activity.getViewModel<InEventPresenterViewModel>().onEventRestart("bluetoothPermissionGranted")
                analyticsManager.trackEvent("meetingRestartDialogDueToBTAccepted")
            } else {
                permissionManagerUiHandler.handlePermissionError(
                    PermissionErrorResult(
                        activityRef = WeakReference(activity),
                        title = activity.getString(R.string.bluetooth_permission_title),
                        message = activity.getString(R.string.bluetooth_permission_denied)
                    )
                )
                Timber.tag(EventPresenterAudioDevicesSelectionFragment.TAG).i("Didn't grant bluetooth permission even after asking")
            }
        }
    }
}
