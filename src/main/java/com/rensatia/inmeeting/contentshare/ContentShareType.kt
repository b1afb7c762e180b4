/*
 * Content share source: a Screen intent or an HDMI camera id.
 */
package com.rensatia.inmeeting.contentshare

import android.content.Intent

sealed class ContentShareType {
    class Screen(val intent: Intent): ContentShareType()
    class HDMI(val cameraID: String) : ContentShareType()
}
