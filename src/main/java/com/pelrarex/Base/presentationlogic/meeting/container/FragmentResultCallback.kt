package com.pelrarex.Base.presentationlogic.meeting.container

import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import com.pelrarex.Base.presentationlogic.meeting.telehealth.televisit.provider.writebackehr.download.HealthDataDownloadFragment

/**
 * Hands the folder picked in the system's document-tree picker back to the download screen that
 * asked for it; a cancelled pick (null) is passed on too and changes nothing there.
 */
internal class FragmentResultCallback(private val fragment: HealthDataDownloadFragment) :
    ActivityResultCallback<Uri?> {
    override fun onActivityResult(result: Uri?) {
        fragment.onDownloadLocationPicked(result)
    }
}
