/*
 * Opens the system ringtone picker and turns its result into a SoundSetting. The Int input is the
 * RingtoneManager ringtone type, and currentTone marks the tone already chosen. A cancelled picker
 * gives null. A picked tone gives its title and URI, and Silent gives a silent setting with no
 * URI.
 */
package com.ralnoren.ucaas.common.presentationlogic.profilesettings.notificationsetting

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Parcelable

import androidx.activity.result.contract.ActivityResultContract

import com.ralnoren.core.businesslogic.soundsetting.SoundSetting
import com.ralnoren.ucaas.common.R

/*Contract to use for the system Sound picker window*/
class SystemSoundPickerActivityResultContract(
    private val currentTone: Uri?,
    private val context: Context
) : ActivityResultContract<Int, SoundSetting?>() {
    /**
     * The default entry is hidden and Silent is shown. Choosing Silent returns no URI, which
     * parseResult turns into the silent setting.
     */
    override fun createIntent(context: Context, input: Int): Intent {
        return Intent(RingtoneManager.ACTION_RINGTONE_PICKER).apply {
            putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, input)
            putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, false)
            putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, currentTone)
            putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, true)
        }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): SoundSetting? {
        if (resultCode != Activity.RESULT_OK) {
            return null
        }
        // A missing intent or a missing extra both leave uri null, so both are treated as Silent.
        val uri: Parcelable? = intent?.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI)

        // The title is looked up with the context given to the constructor, because parseResult is
        // not given one. The URI's string form is stored next to the title.
        var soundSetting: SoundSetting? = uri?.let {
            SoundSetting(
                RingtoneManager.getRingtone(
                    context,
                    Uri.parse(it.toString())
                ).getTitle(context), it.toString()
            )
        }

        //If uri is null then set silent tone
        if (uri == null) {
            // Only the localized silent label is stored, with no URI.
            soundSetting = SoundSetting(context.resources.getString(R.string.silent))
        }
        return soundSetting
    }
}
