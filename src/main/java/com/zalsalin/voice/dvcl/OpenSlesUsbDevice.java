/*
 * Builds a description of a USB audio device (manufacturer and product names, capture and playback
 * channel counts and sample rates, vendor and product ids) from one of three sources. The first
 * source is the ALSA text files under /proc/asound/card<N>. The second is an Android UsbDevice
 * with fixed capabilities. The third is a playback/capture AudioDeviceInfo pair, matched by
 * product name against a list of UsbDevices. The proc path reads the stream file first and the
 * usbid file second, using getRates to parse rate lines. The getters return the stored arrays
 * themselves.
 */
package com.zalsalin.voice.dvcl;

import android.annotation.TargetApi;
import android.hardware.usb.UsbDevice;
import android.media.AudioDeviceInfo;
import android.os.Build;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class OpenSlesUsbDevice {

	public static final String PATH_CARD = "/proc/asound/card";
	public static final String PATH_DEV  = "/stream";
	public static final String PATH_VEN_PROD = "/usbid";

	public String mManufacturer;
	public String mProduct;

	public boolean mHasSource = false;

	public int[] mCaptureChannels;
	public int[] mCaptureRates;
	public int[] mPlaybackChannels;
	public int[] mPlaybackRates;
	
	public int mVendorId;
	public int mProductId;
	public short mBCDDevice;

	/**
	 * Splits on spaces, commas, periods and hyphens and keeps only tokens that parse as integers;
	 * for example " 8000, 16000, 48000" gives [8000, 16000, 48000], and an empty or all-text
	 * string gives an empty array.
	 */
	public static int[] getRates(String rateString)
	{
		StringTokenizer st;
		st           = new StringTokenizer(rateString, " ,.-");
		List<Integer> nums = new ArrayList<>();

		while (st.hasMoreElements()) {
			try {
				nums.add(Integer.parseInt((String) st.nextElement()));
			}
			catch (NumberFormatException nfe) {
			}
		}

		int[] rates = new int[nums.size()];

		for (int i = 0; i < nums.size(); i++) {
			rates[i] = Integer.valueOf((Integer) nums.get(i));
		}

		return rates;
	}

	/**
	 * examines the proc audio 'device' and returns a OpenSlesUsbDevice if entry is
	 * valid
	 *
	 * @param card the usb audio card
	 * @param dev the stream device
	 * @return the device, or null if the stream file is missing or unreadable
	 */

	public static OpenSlesUsbDevice getUsbAudioDevice(int card, int dev)
	{
		File devFile;

		// For card 1 and dev 0 this is "/proc/asound/card1/stream0".
		devFile = new File(PATH_CARD + card + PATH_DEV + dev);

		if (!devFile.exists()) {
			return null;
		}

		// ok read the Stream file
		BufferedReader bufReader = null;
		String         line;
		OpenSlesUsbDevice   usbDev;

		usbDev  = new OpenSlesUsbDevice();

		try {
			bufReader = new BufferedReader(new FileReader(devFile));

			// get the Product Name and Manufacturer Name
			line = bufReader.readLine();

			// The first line is split at its first space and at " at": "Vendor Headset at usb-1"
			// gives manufacturer "Vendor" and product "Headset"; if either marker is missing, both
			// names stay null.
			if (line != null) {
				int sp  = line.indexOf(" ");
				int eol;

				if (sp != -1) {
					eol = line.indexOf(" at");

					if (eol != -1) {
						usbDev.mManufacturer = line.substring(0, sp);
						usbDev.mProduct = line.substring(sp + 1, eol);
					}
				}
			}

			int[] captureChannels = null;
			int[] captureRates = null;
			int[] playbackChannels = null;
			int[] playbackRates = null;

			// Each "Playback:" or "Capture:" header starts an inner read that takes the Channels
			// value and stops at the first "Rates:" line; a later header of the same kind
			// overwrites the earlier values.
			while ((line = bufReader.readLine()) != null) {
				int sp;

				// now Capture and Playback information
				sp  = line.indexOf("Playback:");

				if (sp != -1) {
					while ((line = bufReader.readLine()) != null) {
						sp = line.indexOf("Channels:");

						if (sp != -1) {
							// The channel count is the text after the first space following
							// "Channels:", so "    Channels: 2" gives 2; anything that isn't a
							// plain integer is ignored and leaves the previous value.
							int sr = line.indexOf(" ", sp);

							try {
								playbackChannels = new int[] { Integer.parseInt(line.substring(sr + 1)) };
							}
							catch (NumberFormatException nfe) { }
						}
						else {
							sp = line.indexOf("Rates:");

							if (sp != -1) {
								int sr = line.indexOf(" ", sp);
								playbackRates = getRates(line.substring(sr));
								break;
							}
						}
					}
					// Skips the Capture check for this line; if the inner loop hit end of file,
					// line is null here and the check would throw.
					continue;
				}

				sp  = line.indexOf("Capture:");

				if (sp != -1) {
					while ((line = bufReader.readLine()) != null) {
						sp = line.indexOf("Channels:");

						if (sp != -1) {
							int sr = line.indexOf(" ", sp);

							try {
								captureChannels = new int[] { Integer.parseInt(line.substring(sr + 1)) };
							}
							catch (NumberFormatException nfe) { }
						}
						else {
							sp = line.indexOf("Rates:");

							if (sp != -1) {
								int sr = line.indexOf(" ", sp);
								captureRates = getRates(line.substring(sr));
								break;
							}
						}
					}
				}
			}

			usbDev.mCaptureChannels = captureChannels;
			usbDev.mCaptureRates = captureRates;
			usbDev.mPlaybackChannels = playbackChannels;
			usbDev.mPlaybackRates = playbackRates;

			// The device counts as a source only when both a capture channel count and capture
			// rates were parsed.
			if (captureChannels != null && captureRates != null) {
				usbDev.mHasSource = true;
			}

			bufReader.close();
		}
		catch (IOException e) {
			// Any read error discards the partly filled device and returns null.
			closeQuietly(bufReader);
			return null;
		}

		// ok look for the vendor and product id
		devFile = new File(PATH_CARD + card + PATH_VEN_PROD);

		// Without a usbid file, the device is returned with vendor and product ids left at 0.
		if (!devFile.exists()) {
			return usbDev;
		}

		int vendor = 0, product = 0;

		try {
			bufReader = new BufferedReader(new FileReader(devFile));

			line = bufReader.readLine();

			if (line != null) {
				// The line holds two hex ids separated by a colon, e.g. "1234:abcd" gives vendor
				// 4660 and product 43981; a half that fails to parse stays 0.
				int spos    = line.indexOf(":");

				if (spos != -1) {
					String vend = line.substring(0, spos);
					String prod = line.substring(spos + 1);

					try {
						vendor = Integer.parseInt(vend, 16);
					}
					catch (NumberFormatException nfe) { }

					try {
						product = Integer.parseInt(prod, 16);
					}
					catch (NumberFormatException nfe) { }
				}
			}

			usbDev.mVendorId = vendor;
			usbDev.mProductId = product;

			bufReader.close();
		}
		catch (IOException e) {
			closeQuietly(bufReader);
			// A read error here returns null, even though the stream data was already parsed.
			return null;
		}

		return usbDev;
	}

	private static void closeQuietly(BufferedReader reader)
	{
		if (reader != null) {
			try {
				reader.close();
			}
			catch (IOException ignored) { }
		}
	}

	public int[] getCaptureChannels()
	{
		return mCaptureChannels;
	}

	public int[] getCaptureRates()
	{
		return mCaptureRates;
	}

	/**
	 * No factory method sets this, so it is 0 until setDeviceRevision is called.
	 */
	public short getDeviceRevision() { return mBCDDevice; }

	public String getManufacturerName()
	{
		return mManufacturer;
	}

	public int[] getPlaybackChannels()
	{
		return mPlaybackChannels;
	}

	public int[] getPlaybackRates()
	{
		return mPlaybackRates;
	}

	public int getProductId() { return mProductId; }

	public String getProductName()
	{
		return mProduct;
	}

	public int getVendorId() { return mVendorId; }

	public boolean hasSource()
	{
		return mHasSource;
	}

	public void setDeviceRevision(short bcdDevice) {
	    mBCDDevice = bcdDevice;
    }

	@Override
	public String toString()
	{
		// The arrays are concatenated directly, so they print as type-and-hash strings rather than
		// their elements.
		return "USBDevice{" +
			   "mManufacturer=" + mManufacturer +
			   ", mName='" + mProduct + '\'' +
			   ", mHasMicrophone=" + mHasSource +
			   ", mCaptureChannels=" + mCaptureChannels +
			   ", mCaptureRates=" + mCaptureRates +
			   ", mPlaybackChannels=" + mPlaybackChannels +
			   ", mPlaybackRates=" + mPlaybackRates +
			   '}';
	}

	// Android 5.0+
	@TargetApi(value = Build.VERSION_CODES.LOLLIPOP)
	public static OpenSlesUsbDevice getUsbAudioDevice(UsbDevice usbDev)
	{
		// fixed stereo 32 kHz capture and playback
		OpenSlesUsbDevice retDev;

		// The device's real capabilities are not queried; capture is always reported as present.
		retDev = new OpenSlesUsbDevice();

		retDev.mManufacturer = usbDev.getManufacturerName();
		retDev.mProduct      = usbDev.getProductName();
		retDev.mCaptureChannels = new int[] { 2 };
		retDev.mCaptureRates = new int[] { 32000 };
		retDev.mHasSource    = true;
		retDev.mPlaybackChannels = new int[] { 2 };
		retDev.mPlaybackRates = new int[] { 32000 };
		retDev.mVendorId = usbDev.getVendorId();
		retDev.mProductId = usbDev.getProductId();

		return retDev;
	}

	@TargetApi(value = Build.VERSION_CODES.M)
	public static OpenSlesUsbDevice getUsbAudioDevice(AudioDeviceInfo playback,
													  AudioDeviceInfo capture,
													  List<UsbDevice> usbDevs)
	{
		OpenSlesUsbDevice retDev = new OpenSlesUsbDevice();

		// this code loops through the USB devices and picks the last one
		// whose product name is contained in the playback product name.
		// if it's not found we assume the USB vendor is unknown

		retDev.mProduct = playback.getProductName().toString();

		UsbDevice usbDev = null;

		for (UsbDevice dev : usbDevs) {
			if ((retDev.mProduct != null) && (dev.getProductName() != null)) {
				if (retDev.mProduct.toLowerCase().contains(dev.getProductName().toLowerCase())) {
					usbDev = dev;
				}
			}
		}

		if (usbDev != null) {
			retDev.mManufacturer = usbDev.getManufacturerName();
			retDev.mVendorId = usbDev.getVendorId();
			retDev.mProductId = usbDev.getProductId();
		}
		else {
			// With no name match, the manufacturer is empty and both ids are 0.
			retDev.mManufacturer = "";
			retDev.mVendorId = 0;
			retDev.mProductId = 0;
		}

		int cChannels[];
		int cRates[];

		if (capture != null) {
			cChannels = capture.getChannelCounts();
			cRates = capture.getSampleRates();

			// AudioDeviceInfo returns an empty array when it reports no specific values, so fixed
			// defaults are used: mono and 44100 Hz for capture.
			if (cChannels.length == 0) {
				retDev.mCaptureChannels = new int[] { 1 };
			}
			else {
				retDev.mCaptureChannels = cChannels;
			}

			if (cRates.length == 0) {
				retDev.mCaptureRates = new int[] { 44100 };
			}
			else {
				retDev.mCaptureRates = cRates;
			}

			retDev.mHasSource = true;
		}
		else {
			// Without a capture device, the arrays are empty and mHasSource stays false.
			retDev.mCaptureChannels = new int[] { };
			retDev.mCaptureRates = new int[] { };
		}

		int pChannels[];
		int pRates[];

		pChannels = playback.getChannelCounts();
		pRates = playback.getSampleRates();

		// The playback defaults are stereo and 44100 Hz when the device lists no channel counts or
		// rates.
		if (pChannels.length == 0) {
			retDev.mPlaybackChannels = new int[] { 2 };
		}
		else {
			retDev.mPlaybackChannels = pChannels;
		}

		if (pRates.length == 0) {
			retDev.mPlaybackRates = new int[] { 44100 };
		}
		else {
			retDev.mPlaybackRates = pRates;
		}

		return retDev;
	}
}
