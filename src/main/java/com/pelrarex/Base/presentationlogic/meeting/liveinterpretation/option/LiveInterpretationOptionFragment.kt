/*
 * Shows the live interpretation entry in the meeting screen and keeps it matched to its view
 * model. The fragment observes two LiveData streams: one drives whether the entry is enabled,
 * disabled or hidden, and one appends the chosen language to the label. A click first reports to
 * the activity-scoped InMeetingContainerViewModel and then asks the navigator to open the language
 * selection dialog. The three render methods all reach the FragmentContainerView that is the
 * parent of the root view, so they depend on that layout nesting.
 */
package com.pelrarex.Base.presentationlogic.meeting.liveinterpretation.option

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentContainerView
import com.rensatia.ui.util.extensions.onClick
import com.rensatia.ui.util.extensions.visible
import com.pelrarex.Base.R
import com.pelrarex.Base.databinding.LiveInterpretationOptionBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import com.pelrarex.Base.presentationlogic.meeting.container.InMeetingContainerViewModel
import io.reactivex.rxjava3.kotlin.plusAssign
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class LiveInterpretationOptionFragment : BaseFragment<LiveInterpretationOptionBinding>() {

    private val liveInterpretationOptionViewModel by viewModel<LiveInterpretationOptionViewModel>()
    private val liveInterpretationOptionNavigator by inject<LiveInterpretationOptionNavigator>()
    /**
     * Scoped to the activity, so this fragment reaches the same InMeetingContainerViewModel
     * instance as other fragments in that activity.
     */
    private val inMeetingContainerViewModel by activityViewModel<InMeetingContainerViewModel>()

    override fun initialiseBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        setViewBindingInternal(LiveInterpretationOptionBinding.inflate(inflater,container,false))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        liveInterpretationOptionViewModel.liveInterpretationOptionUIState.observe(viewLifecycleOwner, ::uiState)
        liveInterpretationOptionViewModel.getSelectedLanguage().observe(viewLifecycleOwner, ::onSelectedLanguage)

        // The click subscription is added to the base class's disposable so it can be released
        // with that container.
        disposable += viewBinding.tvLiveInterpretationOption.onClick(::onOptionClicked)
    }

    private fun onOptionClicked() {
        inMeetingContainerViewModel.performAction { onLiveInterpretationBottomSheetClicked() }
        // The child fragment manager makes the dialog a child of this fragment rather than of the
        // activity.
        liveInterpretationOptionNavigator.onLiveInterpretationOptionClick(childFragmentManager)
    }

    @SuppressLint("SetTextI18n")
    private fun onSelectedLanguage(language: String?) {
        // With "French" the label becomes the option string, a space, then " - French". With null
        // only the option string and a trailing space remain.
        viewBinding.tvLiveInterpretationOption.text = getString(R.string.live_interpretation_option) +
                " ${language?.let { " - $it"  } ?: ""}"
    }


    /**
     * The dialog, navigation and language-list states fall through to else and leave this view
     * unchanged.
     */
    private fun uiState(uiState: LiveInterpretationOptionUIState) {
        when (uiState) {
            LiveInterpretationOptionUIState.Stopped -> enableLiveInterpretationSettings()
            LiveInterpretationOptionUIState.Started -> disableLiveInterpretationSettings()
            LiveInterpretationOptionUIState.NotAvailable -> renderNotAvailable()
            else -> Unit
        }
    }

    /**
     * The cast throws if the root's parent is not a FragmentContainerView. Making it visible
     * undoes a hide from renderNotAvailable.
     */
    private fun enableLiveInterpretationSettings() {
        (viewBinding.tvLiveInterpretationRoot.parent as FragmentContainerView).visible()
        viewBinding.tvLiveInterpretationOption.isEnabled = true
        viewBinding.tvLiveInterpretationOption.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_interpreter, 0, 0)
        viewBinding.tvLiveInterpretationOption.setTextColor(
            ContextCompat.getColor(viewBinding.tvLiveInterpretationOption.context, R.color.charcoal)
        )
    }

    /**
     * The container stays visible while interpretation runs, but the entry is greyed out and
     * marked disabled.
     */
    private fun disableLiveInterpretationSettings() {
        (viewBinding.tvLiveInterpretationRoot.parent as FragmentContainerView).visible()
        viewBinding.tvLiveInterpretationOption.isEnabled = false
        viewBinding.tvLiveInterpretationOption.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_interpreter_disabled, 0, 0)
        viewBinding.tvLiveInterpretationOption.setTextColor(
            ContextCompat.getColor(viewBinding.tvLiveInterpretationOption.context, R.color.text_disabled_color)
        )
    }

    // Hides the whole option container when interpretation is not offered
    private fun renderNotAvailable() {
        (viewBinding.tvLiveInterpretationRoot.parent as FragmentContainerView).visibility = View.GONE
    }
}
