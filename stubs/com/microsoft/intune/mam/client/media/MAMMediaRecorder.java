// Stand-in for the Intune MAM SDK's MAMMediaRecorder: the platform MediaRecorder.
package com.microsoft.intune.mam.client.media;

import android.media.MediaRecorder;

public class MAMMediaRecorder extends MediaRecorder {
}
