/*
 * Maps Android audio device type codes and stored name strings onto a fixed set of singleton
 * AudioDevice objects. Each object pairs a platform type constant with a name. getDevice resolves
 * a name back to its object, and mapToBJAudioDeviceList turns the platform's AudioDeviceInfo array
 * into a set of these objects. Any code or name not listed falls back to None.
 */
package com.rensatia.audio

import android.media.AudioDeviceInfo
import android.media.AudioDeviceInfo.TYPE_BLUETOOTH_SCO
import android.media.AudioDeviceInfo.TYPE_BUILTIN_EARPIECE
import android.media.AudioDeviceInfo.TYPE_BUILTIN_SPEAKER
import android.media.AudioDeviceInfo.TYPE_UNKNOWN
import android.media.AudioDeviceInfo.TYPE_USB_HEADSET
import android.media.AudioDeviceInfo.TYPE_WIRED_HEADPHONES
import android.media.AudioDeviceInfo.TYPE_WIRED_HEADSET
import androidx.collection.ArraySet

sealed class AudioDevice(internal val type: Int, internal val name: String) {
    object Earpiece : AudioDevice(TYPE_BUILTIN_EARPIECE, "TYPE_BUILTIN_EARPIECE")
    object Speaker : AudioDevice(TYPE_BUILTIN_SPEAKER, "TYPE_BUILTIN_SPEAKER")
    object BluetoothHeadset : AudioDevice(TYPE_BLUETOOTH_SCO, "TYPE_BLUETOOTH_SCO")
    object WiredHeadsetDevice : AudioDevice(TYPE_WIRED_HEADSET, "TYPE_WIRED_HEADSET")
    object WiredHeadPhones : AudioDevice(TYPE_WIRED_HEADPHONES, "TYPE_WIRED_HEADPHONES")
    object USBHeadset : AudioDevice(TYPE_USB_HEADSET, "TYPE_USB_DEVICE")
    object USBDevice : AudioDevice(AudioDeviceInfo.TYPE_USB_DEVICE, "TYPE_USB_DEVICE")
    object None : AudioDevice(TYPE_UNKNOWN, "TYPE_NONE")

    companion object {
        /**
         * Checks the names in declaration order and returns the first match; an unmatched string,
         * such as "TYPE_NONE", yields None through the else branch.
         */
        internal fun getDevice(deviceName: String): AudioDevice {
            return when (deviceName) {
                Earpiece.name -> Earpiece
                Speaker.name -> Speaker
                BluetoothHeadset.name -> BluetoothHeadset
                WiredHeadsetDevice.name -> WiredHeadsetDevice
                WiredHeadPhones.name -> WiredHeadPhones
                USBHeadset.name -> USBHeadset
                USBDevice.name -> USBDevice
                else -> None
            }
        }

        /**
         * Every mapped value is a singleton and the result is a set, so several devices of the
         * same kind collapse to one entry: two Bluetooth SCO devices and an earpiece give a set of
         * two. Unrecognised types, such as an HDMI output, become None.
         */
        internal fun mapToBJAudioDeviceList(audioDevices: Array<AudioDeviceInfo>): ArraySet<AudioDevice> {
            return ArraySet<AudioDevice>().apply {
                addAll(
                    audioDevices.map { audioDeviceInfo ->
                        when (audioDeviceInfo.type) {
                            Earpiece.type -> Earpiece
                            Speaker.type -> Speaker
                            BluetoothHeadset.type -> BluetoothHeadset
                            WiredHeadsetDevice.type -> WiredHeadsetDevice
                            WiredHeadPhones.type -> WiredHeadPhones
                            USBHeadset.type -> USBHeadset
                            USBDevice.type -> USBDevice
                            else -> None
                        }
                    }
                )
            }
        }
    }
}
