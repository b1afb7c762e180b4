package app.interpreter.ui

import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.widget.SwitchCompat
import com.pelrarex.Base.R
import com.pelrarex.Base.meeting.ui.interpreter.InterpreterFragment
import com.pelrarex.Base.view.RobotoButton

/**
 * Handles language choice in the interpreter screen and saves the picked name and code into the
 * fragment's interpreter state.
 */
class InterpreterLanguageListener(private val interpreterFragment: InterpreterFragment) :
        RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        // checkedId is -1 when the group is cleared, and then nothing changes.
        if (checkedId > -1) {
            val selectedRadioButton = group.findViewById<View>(checkedId) as RadioButton
            if (selectedRadioButton.isChecked) {
                // while the lock switch is in use, the request button follows its state
                if (interpreterFragment.viewModel.lockEnabled != true) {
                    (interpreterFragment.view?.findViewById<View>(R.id.btnRequest) as RobotoButton?)?.isEnabled = true
                } else {
                    (interpreterFragment.view?.findViewById<View>(R.id.btnRequest) as RobotoButton?)?.isEnabled = (interpreterFragment.view?.findViewById<View>(R.id.lockSwitch) as SwitchCompat).isChecked
                }
                // LanguageListObserver sets the language code as the plain tag and its name under
                // RADIO_TAG; both must be Strings or the casts throw.
                val language = selectedRadioButton.getTag(R.id.RADIO_TAG) as String
                val languageCode = selectedRadioButton.tag as String
                interpreterFragment.viewModel.interpreterName = language
                interpreterFragment.viewModel.vendorCode = languageCode
            }
        }
    }
}
