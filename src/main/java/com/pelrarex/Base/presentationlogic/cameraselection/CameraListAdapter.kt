/*
 * Binds each CameraDeviceRepresentation to a row and mirrors the list's camera references into the
 * caller's cameras list whenever cameraDevices is set. Each bound row compares its camera with the
 * selector's current front or back camera to place the check mark. It also wires a click that
 * hands that camera to onCameraDeviceSelected. Row click subscriptions live in the shared
 * CompositeDisposable and are swapped on every rebind.
 */
package com.pelrarex.Base.presentationlogic.cameraselection

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.lanlevio.fbrapp.camera.CameraReference
import com.rensatia.ui.util.extensions.onClick
import com.ralnoren.core.businesslogic.cameraenumeration.CameraDeviceSelector
import com.pelrarex.Base.databinding.CameraDeviceDataItemBinding

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.addTo

/**
 * Rows of the camera picker: the camera's name, its facing above the first camera of each facing,
 * and a mark on the camera chosen for that facing. Setting [cameraDevices] also refreshes [cameras].
 */
class CameraListAdapter(
    private val cameras: ArrayList<CameraReference>,
    private val onCameraDeviceSelected: (CameraReference) -> Unit,
    private val disposable: CompositeDisposable,
    private val cameraDeviceSelector: CameraDeviceSelector
) : RecyclerView.Adapter<CameraListAdapter.CameraViewHolder>() {

    var cameraDevices: List<CameraDeviceRepresentation> = emptyList()
        set(value) {
            field = value
            // Clears and refills the caller's list in place, so whoever holds it sees the same
            // cameras as the rows.
            cameras.clear()
            cameras.addAll(value.map { it.cameraReference })
            notifyDataSetChanged()
        }

    class CameraViewHolder(val binding: CameraDeviceDataItemBinding) : RecyclerView.ViewHolder(binding.root) {
        var clickDisposable: Disposable? = null
    }

    /**
     * Counts cameraDevices, not cameras, though both hold the same number after each set.
     */
    override fun getItemCount() = cameraDevices.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        CameraViewHolder(CameraDeviceDataItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: CameraViewHolder, position: Int) {
        val device = cameraDevices[position]
        val camera = device.cameraReference
        holder.binding.cameraDeviceDisplayName.text = camera.displayName ?: camera.name()
        holder.binding.cameraDeviceType.isVisible = device.showCameraDeviceType
        // The label text is always set; visibility alone decides whether the row shows it.
        holder.binding.cameraDeviceType.text = camera.facing().readableValue
        val selected = if (camera.isFacingFront) cameraDeviceSelector.frontCamera.value
        else cameraDeviceSelector.backCamera.value
        holder.binding.ivSelectedCameraDevice.isVisible = camera == selected
        // CompositeDisposable.remove also disposes, so a recycled holder drops the click of its
        // previous camera instead of keeping two handlers.
        holder.clickDisposable?.let { disposable.remove(it) }
        holder.clickDisposable = holder.binding.cameraDeviceRow.onClick { onCameraDeviceSelected(camera) }.addTo(disposable)
    }
}
