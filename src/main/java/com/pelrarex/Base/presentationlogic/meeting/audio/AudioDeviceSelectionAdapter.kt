/*
 * RecyclerView adapter for the audio device picker that keeps its rows in data and remembers the
 * current route in selectedAudioDevice, so a device list that arrives later is marked too. Both
 * setters rebuild every row with the AudioDeviceInfo copy constructor and redraw the whole list.
 * Each bound row keeps one click subscription inside compositeDisposable.
 */
package com.pelrarex.Base.presentationlogic.meeting.audio

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.rensatia.audio.AudioDevice
import com.rensatia.ui.util.extensions.invisible
import com.rensatia.ui.util.extensions.onClick
import com.rensatia.ui.util.extensions.visible
import com.pelrarex.Base.databinding.AudioDeviceListItemBinding
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.disposables.DisposableContainer
import io.reactivex.rxjava3.kotlin.plusAssign

/**
 * Rows of the audio device picker; the current device shows its active icon and the check mark.
 * A tap hands the row to onDeviceSelected. Set [data] and refresh to change the rows.
 */
class AudioDeviceSelectionAdapter(
    audioDevices: List<AudioDeviceInfo>,
    private val onDeviceSelected: (AudioDeviceInfo) -> Unit,
    private val compositeDisposable: CompositeDisposable
) : RecyclerView.Adapter<AudioDeviceSelectionAdapter.AudioDeviceViewHolder>() {

    var data: List<AudioDeviceInfo> = audioDevices

    /**
     * Null until setSelectedAudioDevice runs; while it is null, setAvailableAudioDevices keeps the
     * isSelected flags the caller passed.
     */
    private var selectedAudioDevice: AudioDevice? = null

    /** Same adapter for callers naming the callback onAudioDeviceSelected; row clicks end with [disposable]. */
    constructor(
        audioDevices: List<AudioDeviceInfo>,
        onAudioDeviceSelected: (AudioDeviceInfo) -> Unit,
        disposable: DisposableContainer
    ) : this(audioDevices, onAudioDeviceSelected, CompositeDisposable().also { disposable.add(it) })

    /** Shows [devices], marking the current device once one is known. */
    fun setAvailableAudioDevices(devices: List<AudioDeviceInfo>) {
        val current = selectedAudioDevice
        // Example: current is Speaker and devices are [Earpiece, Speaker], so only the Speaker row
        // gets isSelected true; with no current device the list is used as given.
        data = if (current == null) devices else devices.map { AudioDeviceInfo(it, it.audioDevice == current) }
        notifyDataSetChanged()
    }

    /** Marks [audioDevice] as the current route. */
    fun setSelectedAudioDevice(audioDevice: AudioDevice) {
        selectedAudioDevice = audioDevice
        // Re-marks the rows already held; a device that is not in data is still remembered and
        // applied when a later list arrives.
        data = data.map { AudioDeviceInfo(it, it.audioDevice == audioDevice) }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AudioDeviceViewHolder =
        AudioDeviceViewHolder(AudioDeviceListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: AudioDeviceViewHolder, position: Int) {
        holder.bind(data[position])
    }

    override fun getItemCount(): Int = data.size

    inner class AudioDeviceViewHolder(private val binding: AudioDeviceListItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        private var clickDisposable: Disposable? = null

        fun bind(device: AudioDeviceInfo) {
            binding.tvAudioDeviceName.text = device.name
            binding.tvAudioDeviceName.setCompoundDrawablesRelativeWithIntrinsicBounds(
                if (device.isSelected) device.activeIcon else device.icon, 0, 0, 0
            )
            binding.root.isSelected = device.isSelected
            if (device.isSelected) binding.ivSelectedAudioDevice.visible() else binding.ivSelectedAudioDevice.invisible()
            // A recycled holder first removes, and so disposes, its previous row's click
            // subscription, so a tap fires only for the row now shown and the container does not
            // grow on each bind.
            clickDisposable?.let { compositeDisposable.remove(it) }
            // The lambda captures this device, so the callback gets the row as it was bound,
            // including its isSelected flag.
            compositeDisposable += binding.root.onClick { onDeviceSelected(device) }.also { clickDisposable = it }
        }
    }
}
