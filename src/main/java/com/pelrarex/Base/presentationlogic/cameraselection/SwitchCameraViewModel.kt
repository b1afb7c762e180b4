/*
 * Turns the client's video device list into rows for the camera picker and passes picks on to
 * CameraDeviceSelector, which also supplies currentCamera. Every emission of the device list
 * rebuilds the whole row list, so rows never outlive a device change.
 */
package com.pelrarex.Base.presentationlogic.cameraselection

import com.lanlevio.fbrapp.camera.CameraReference
import com.rensatia.RalnoRenClient
import com.ralnoren.core.businesslogic.cameraenumeration.CameraDeviceSelector
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableValueWithOptional
import com.ralnoren.rxextensions.ObservableVariable
import com.pelrarex.Base.presentationlogic.base.BaseViewModel

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo

import timber.log.Timber

/**
 * The cameras the user can pick from, front ones first; the first camera of each facing carries
 * its type label. A pick becomes the camera of its facing.
 */
class SwitchCameraViewModel(
    ralnoRenClient: RalnoRenClient,
    private val cameraDeviceSelector: CameraDeviceSelector,
    compositeDisposable: CompositeDisposable
) : BaseViewModel(compositeDisposable) {

    private val cameraDevicesState = ObservableVariable<List<CameraDeviceRepresentation>>(emptyList())
    val cameraDevices: ObservableValue<List<CameraDeviceRepresentation>> = cameraDevicesState.readonly()

    val currentCamera: ObservableValueWithOptional<CameraReference?> = cameraDeviceSelector.currentSelected

    init {
        ralnoRenClient.videoDeviceManager.videoDevices.rxObservable
            .subscribe({ cameras -> cameraDevicesState.value = toRepresentation(cameras) }, { Timber.e(it) })
            .addTo(compositeDisposable)
    }

    fun onCameraSelection(cameraReference: CameraReference) {
        // The selector decides what the pick replaces; the view model keeps no copy.
        cameraDeviceSelector.updateSelectedCamera(cameraReference)
    }

    private fun toRepresentation(cameras: List<CameraReference>): List<CameraDeviceRepresentation> {
        // Cameras that are not user-selectable are dropped; sortedBy is stable, so cameras of the
        // same facing keep the client's order.
        val selectable = cameras.filter { it.isUserSelectable }
            .sortedBy { it.facing().ordinal }
        // A row shows its facing label when it is first or its facing differs from the row before;
        // facings X, X, Y give true, false, true.
        return selectable.mapIndexed { index, camera ->
            CameraDeviceRepresentation(camera, index == 0 || selectable[index - 1].facing() != camera.facing())
        }
    }
}
