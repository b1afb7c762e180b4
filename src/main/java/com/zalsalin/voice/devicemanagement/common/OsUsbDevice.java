package com.zalsalin.voice.devicemanagement.common;

import android.annotation.TargetApi;
import android.hardware.usb.UsbDevice;
import android.media.AudioDeviceInfo;
import android.os.Build;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.StringTokenizer;

/**
 * USB Audio Device class states.
 */
public class OsUsbDevice
{
    /**
     * The paths combine as card + cardNo + stream + base. For example, card 1 with base 0 gives
     * /proc/asound/card1/stream0, and the ids file is /proc/asound/card1/usbid.
     */
    private static final String PATH_CARD    = "/proc/asound/card";
    private static final String PATH_DEV     = "/stream";
    private static final String PATH_VEN_PROD = "/usbid";

    private String          mManufacturer;
    private String          mProduct;
    private short           mBCDDevice;
    private int             mVendorId;
    private int             mProductId;

    private int[]           mCaptureChannels;
    private int[]           mCaptureRates;

    private int[]           mPlaybackChannels;
    private int[]           mPlaybackRates;

    /**
     * These defaults remain in instances built from /proc or from a UsbDevice. Only the
     * AudioDeviceInfo factory sets the ids.
     */
    private int             mInputId = 0;
    private int             mOutputId = 0;
    private boolean         mHasSource = false;
    private AudioDeviceInfo mInputDevice = null;
    private AudioDeviceInfo mOutputDevice = null;

    /**
     * Constructs an empty USB audio device instance object.
     */
    private OsUsbDevice()
    {

    }

    /**
     * Splits on space, comma, dot and dash and drops tokens that are not integers. " 44100, 48000"
     * gives [44100, 48000], "8000 - 48000" gives the two endpoints [8000, 48000], and an empty
     * string gives an empty array.
     */
    private static int[] getRates(String ratesText) {
        int[] ratesArray = null;
        StringTokenizer tokenizer = new StringTokenizer(ratesText," ,.-");
        List<Integer> ratesDyn = new ArrayList<>();

        while(tokenizer.hasMoreElements()) {
            try {
                ratesDyn.add(Integer.parseInt((String) tokenizer.nextElement()));
            } catch (NumberFormatException e){

            }
        }

        ratesArray = new int[ratesDyn.size()];
        for (int index = 0; index < ratesDyn.size(); index++) {
            ratesArray[index] = ratesDyn.get(index);
        }

        return ratesArray;
    }

    /**
     * Gets details about an USB audio device. The device should be a USB audio device.
     *
     * @param cardNo                    the audio card device number,
     * @param usbCardPathBase           the position of the card on the usb.
     *
     * @return an usb audio device object.
     */
    public static OsUsbDevice getUsbAudioDevice(int cardNo, int usbCardPathBase)
    {
        // Returns null when the card has no such stream file.
        File streamFile = new File(PATH_CARD + cardNo + PATH_DEV + usbCardPathBase);
        if (!streamFile.exists()) {
            return null;
        }

        OsUsbDevice result = new OsUsbDevice();
        BufferedReader sr;
        String line;
        try {
            sr = new BufferedReader(new FileReader(streamFile));

            line = sr.readLine();
            String manufacturer = null;
            String name = null;

            // Manufacturer is the text before the first space, and name runs up to " at". "Vendor
            // Headset X at usb-1" gives "Vendor" and "Headset X". If either marker is missing, or
            // " at" directly follows the first word, both stay null.
            if (line != null) {
                int idx = line.indexOf(" ");
                if (idx != -1) {
                    int idxAt = line.indexOf(" at");
                    if (idxAt > idx) {
                        manufacturer = line.substring(0, idx);          // Manufacturer
                        name = line.substring(idx + 1 , idxAt);         // Name
                    }
                }
            }


            int playbackChannels[] = null;
            int playbackRates[] = null;
            int captureChannels  [] = null;
            int captureRates  [] = null;

            // Each "Playback:" or "Capture:" line starts an inner scan that ends at the next
            // "Rates:" line. A later section of the same kind overwrites an earlier one.
            while ((line = sr.readLine()) != null) {
                int found = line.indexOf("Playback:");
                if (found != -1) {                                      // Playback
                    while ((line = sr.readLine()) != null) {
                        if ((found = line.indexOf("Channels:")) != -1) {        // Channels
                            // The value follows the first space after the label. "    Channels: 2"
                            // gives [2]. A value that does not parse leaves the array unchanged.
                            int idxVal = line.indexOf(" ", found);
                            try {
                                playbackChannels = new int[]{Integer.parseInt(line.substring(idxVal + 1))};
                            } catch (NumberFormatException e) {

                            }
                            // Keep reading the same section until its Rates line.
                            continue;
                        }

                        if ((found = line.indexOf("Rates:")) != -1) { // Rates
                            int idxVal = line.indexOf(" ", found);
                            playbackRates = getRates(line.substring(idxVal));
                            break;
                        }
                    }
                    // If the inner scan hit end of file, line is null here. Continuing avoids
                    // calling indexOf on it, and the outer read then returns null again.
                    continue;
                }

                if ((found = line.indexOf("Capture:")) != -1) {          // Capture
                    while ((line = sr.readLine()) != null) {
                        if ((found = line.indexOf("Channels:")) != -1) {        // Channels
                            int idxVal = line.indexOf(" ", found);
                            try {
                                captureChannels = new int[]{
                                        Integer.parseInt(line.substring(idxVal + 1))};
                            } catch (NumberFormatException e) {

                            }
                            continue;
                        }

                        if ((found = line.indexOf("Rates:")) != -1) { // Rates
                            int idxVal = line.indexOf(" ", found);
                            captureRates = getRates(line.substring(idxVal));
                            break;
                        }
                    }
                }
            }

            result.mManufacturer     = manufacturer;
            result.mProduct          = name;

            result.mCaptureChannels  = captureChannels;
            result.mCaptureRates     = captureRates;

            result.mPlaybackChannels = playbackChannels;
            result.mPlaybackRates    = playbackRates;

            // A source is reported only when a Capture section yielded both channels and rates.
            if (captureChannels != null && captureRates != null) {
                result.mHasSource = true;
            }

            sr.close();
        } catch(IOException ignored) {
            // A read failure discards the partly filled result.
            return null;
        }


        // The ids file is optional. Without it, vendor and product ids stay 0.
        streamFile = new File(PATH_CARD + cardNo + PATH_VEN_PROD);
        if (!streamFile.exists()) {
            return result;
        }

        try {
            sr = new BufferedReader(new FileReader(streamFile));

            line = sr.readLine();
            String vendorId = null;
            String pid = null;
            int found;

            if (line != null) {
                // The line is hexadecimal "vendor:product". "1234:abcd" gives vendor 4660 and
                // product 43981.
                found = line.indexOf(":");

                if (found != -1) {
                    vendorId = line.substring(0, found);                // Vendor Id
                    pid = line.substring(found + 1);                    // Product Id
                }
            }

            int vid = 0;
            int uid = 0;
            // Integer.parseInt throws NumberFormatException for null too, so a line without a
            // colon leaves both ids 0.
            try { vid = Integer.parseInt(vendorId, 16); } catch (NumberFormatException ignored) { }
            try { uid = Integer.parseInt(pid, 16); } catch (NumberFormatException ignored) { }
            result.mVendorId = vid;
            result.mProductId = uid;

            sr.close();
        } catch(IOException ignored) {
            return null;
        }

        return result;
    }

    /**
     * Gets the capture channel count of the USB audio device.
     *
     * @return the capture channel count of the USB audio device.
     */
    public int[] getCaptureChannels()
    {
        return mCaptureChannels;
    }


    /**
     * Gets the capture rates of the USB audio device.
     *
     * @return the capture rates of the USB audio device.
     */
    public int[] getCaptureRates()
    {
        return mCaptureRates;
    }

    /**
     * Gets the device revision of the USB Audio device.
     *
     * @return device revision.
     */
    public short getDeviceRevision()
    {
        return mBCDDevice;
    }

    /**
     * Gets the input id of the audio device
     *
     * @return the device id of the input audio device.
     */
    public int  getInputId()
    {
        return mInputId;
    }

    /**
     * Gets the audio device manufacturer's name.
     *
     * @return the audir device manufacturer's name.
     */
    public String getManufacturerName()
    {
        return mManufacturer;
    }

    /**
     * Gets the output id of the audio device
     *
     * @return the device id of the output audio device.
     */
    public int getOutputId()
    {
        return mOutputId;
    }

    /**
     * Gets the playback channel count of the USB audio device.
     *
     * @return the playback channel count of the USB audio device.
     */
    public int[] getPlaybackChannels()
    {
        return mPlaybackChannels;
    }

    /**
     * Gets the playback rates of the USB audio device.
     *
     * @return the playback rates of the USB audio device.
     */
    public int[] getPlaybackRates()
    {
        return mPlaybackRates;
    }

    /**
     * Gets the product id of the USB audio device.
     *
     * @return the product id of the USB audio device.
     */
    public int getProductId()
    {
        return mProductId;
    }

    /**
     * Gets the audio device product's name.
     *
     * @return the audir device product's name.
     */
    public String getProductName()
    {
        return mProduct;
    }

    /**
     * Gets the vendor id of the USB audio device.
     *
     * @return the vendor id of the USB audio device.
     */
    public int getVendorId()
    {
        return mVendorId;
    }

    /**
     * Determines if the USB audio device has a source endpoint (microphone).
     *
     * @return {@code true} if the USB audio device has a source endpoint (microphone).
     */
    public boolean hasSource() { return mHasSource; }

    /** The OS input device; null unless built from AudioDeviceInfo with an input. */
    public AudioDeviceInfo getInputDevice() { return mInputDevice; }

    /** The OS output device; null unless built from AudioDeviceInfo. */
    public AudioDeviceInfo getOutputDevice() { return mOutputDevice; }

    /**
     * Sets the USB audio device revision.
     * Assumed to be in binary-coded decimal format(BCD).
     *
     *  @param bcdDevice the device revision of the USB audio device.
     */
    public void setDeviceRevision(short bcdDevice)
    {
        // The value is stored as given and not decoded.
        mBCDDevice = bcdDevice;
    }

    @Override
    public String toString()
    {
        return new StringBuilder("USBDevice{")
            .append("mManufacturer=")
            .append(mManufacturer)
            .append(", mName='")
            .append(mProduct)
            .append('\'')
            .append(", mInputId='")
            .append(mInputId)
            .append('\'')
            .append(", mOutputId='")
            .append(mOutputId)
            .append('\'')
            .append(", mHasSource=")
            .append(mHasSource)
            .append(", mCaptureChannels=")
            .append(Arrays.toString(mCaptureChannels))
            .append(", mCaptureRates=")
            .append(Arrays.toString(mCaptureRates))
            .append(", mPlaybackChannels=")
            .append(Arrays.toString(mPlaybackChannels))
            .append(", mPlaybackRates=")
            .append(Arrays.toString(mPlaybackRates))
            .append('}')
            .toString();
    }

    /**
     * getManufacturerName and getProductName need API 21. The stream formats are fixed defaults,
     * not read from the device. hasSource() stays false here even though capture values are filled
     * in, and input and output ids stay 0.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static OsUsbDevice getUsbAudioDevice(UsbDevice usbDevice) {
        OsUsbDevice device = new OsUsbDevice();

        device.mManufacturer = usbDevice.getManufacturerName();
        device.mProduct = usbDevice.getProductName();
        // Set default value
        device.mCaptureChannels = new int[]{2};
        device.mCaptureRates = new int[1];
        device.mCaptureRates[0] = 32000;
        device.mPlaybackChannels = new int[]{2};
        device.mPlaybackRates = new int[1];
        device.mPlaybackRates[0] = 48000;
        device.mVendorId = usbDevice.getVendorId();
        device.mProductId = usbDevice.getProductId();
        return device;
    }

    /**
     * Gets the details about an USB audio device.
     *
     * @param outputAudioDeviceInfo the audio device information of the USB audio device.
     * @param inputAudioDeviceInfo  the input audio device information of the USB audio device.
     * @param productId             the product id of the USB audio device.
     * @param vendorId              the vendor id USB audio device.
     * @return an USB device object.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static OsUsbDevice getUsbAudioDevice(AudioDeviceInfo outputAudioDeviceInfo,
                                                AudioDeviceInfo inputAudioDeviceInfo,
                                                int productId, int vendorId)
    {
        OsUsbDevice result = new OsUsbDevice();
        // The manufacturer is an empty string here, not null as in the other factories.
        result.mManufacturer = "";
        result.mProduct = outputAudioDeviceInfo.getProductName().toString();
        result.mOutputId = outputAudioDeviceInfo.getId();
        result.mOutputDevice = outputAudioDeviceInfo;
        result.mInputDevice = inputAudioDeviceInfo;

        // Capture desc
        if (inputAudioDeviceInfo != null) {
            int[] channelCounts = inputAudioDeviceInfo.getChannelCounts();
            int[] sampleRate = inputAudioDeviceInfo.getSampleRates();

            // Fall back to default values when the device reports none
            result.mCaptureChannels = (channelCounts.length == 0) ? new int[]{1} : channelCounts;
            result.mCaptureRates = (sampleRate.length == 0) ? new int[]{44100} : sampleRate;
            result.mInputId = inputAudioDeviceInfo.getId();
            result.mHasSource = true;
        }
        else {
            // Without an input device, the capture arrays are empty rather than null.
            result.mInputId = 0;
            result.mCaptureChannels = new int[]{};
            result.mCaptureRates = new int[]{};
            result.mHasSource = false;
        }

        // Playback desc
        int[] channelCounts = outputAudioDeviceInfo.getChannelCounts();
        int[] sampleRates = outputAudioDeviceInfo.getSampleRates();
        // The playback defaults are 2 channels at 44100 Hz, while the capture default above is 1
        // channel.
        result.mPlaybackChannels = (channelCounts.length == 0) ? new int[]{2} : channelCounts;
        result.mPlaybackRates = (sampleRates.length == 0) ? new int[]{44100} : sampleRates;
        result.mVendorId = vendorId;
        result.mProductId = productId;

        return result;
    }
}
