// Stand-in for the Intune MAM SDK's MAMMediaMetadataRetriever: the platform MediaMetadataRetriever.
package com.microsoft.intune.mam.client.media;

import android.media.MediaMetadataRetriever;

public class MAMMediaMetadataRetriever extends MediaMetadataRetriever {
}
