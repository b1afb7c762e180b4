package app.main.core.meeting.telehealth.checkin

import android.text.Editable
import android.text.TextWatcher
import com.pelrarex.Base.meeting.ui.teleHealthMeeting.CheckInFragment

/**
 * Keeps the check-in's pending concern text in the view model in step with the concerns field.
 */
class ConcernsTextWatcher(private val fragment: CheckInFragment) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        fragment.viewModel.lastQuery = s?.toString() ?: ""
        fragment.viewModel.formState = if (s.isNullOrBlank()) app.meeting.telehealth.FormState.Empty.INSTANCE
                else app.meeting.telehealth.FormState.Edited.INSTANCE
    }
}
