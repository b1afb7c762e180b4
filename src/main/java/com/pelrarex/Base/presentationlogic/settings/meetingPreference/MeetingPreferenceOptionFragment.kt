/*
 * Renders the meeting preference option row and decides what a tap does from where the row is
 * hosted. Inside the meeting preference modal, a tap swaps the modal's container to the preference
 * screen; anywhere else, it opens that modal.
 */
package com.pelrarex.Base.presentationlogic.settings.meetingPreference

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.rensatia.ui.util.extensions.onClick
import com.pelrarex.Base.R
import com.pelrarex.Base.databinding.MeetingPreferenceSettingOptionBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment

import io.reactivex.rxjava3.kotlin.addTo

class MeetingPreferenceOptionFragment : BaseFragment<MeetingPreferenceSettingOptionBinding>() {

    companion object {
        const val MEETING_PREFERENCE_TRANSACTION_TAG = "MeetingPreferenceOptionFragment"
    }

    override fun initialiseBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {
        viewBindingInternal = MeetingPreferenceSettingOptionBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The elvis branch runs only when the parent is not a MeetingPreferenceFragment, because
        // the inner run returns commit()'s Int, which is never null.
        viewBinding.tvMeetingPrefSettingOption.onClick {
            (this.parentFragment as? MeetingPreferenceFragment)?.run {
                // This uses the modal's child fragment manager, not this fragment's, because the
                // container belongs to the modal.
                childFragmentManager.beginTransaction().run {
                    replace(
                        R.id.lbmMeetingSettingContainer,
                        LBMPreferenceFragment()
                    )
                    // The transaction is kept on the back stack so that back returns to the
                    // container's previous content.
                    addToBackStack(MEETING_PREFERENCE_TRANSACTION_TAG)
                    commit()
                }
            } ?: run {
                // In the settings drawer the row opens the meeting preference modal, once.
                if (childFragmentManager.findFragmentByTag(MEETING_PREFERENCE_TRANSACTION_TAG) == null) {
                    // show registers the dialog under the same tag that the check above looks up.
                    MeetingPreferenceFragment().show(childFragmentManager, MEETING_PREFERENCE_TRANSACTION_TAG)
                }
            }
        }.addTo(disposable)
    }

}
