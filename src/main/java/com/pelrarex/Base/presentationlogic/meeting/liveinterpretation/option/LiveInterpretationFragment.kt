/*
 * Observes the view model's option states and either shows a non-cancelable dialog or hands off to
 * the navigator. Once that dialog posts a result, the fragment removes itself from the activity's
 * fragment manager. The dialog and the result listener share SHOW_LI_OPTIONS_TAG, and that shared
 * key is what links the dialog response back to the removal.
 */
package com.pelrarex.Base.presentationlogic.meeting.liveinterpretation.option

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentResultListener
import androidx.fragment.app.commitNow
import androidx.viewbinding.ViewBinding
import com.rensatia.ui.util.EventObserver
import com.pelrarex.Base.R
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import com.pelrarex.Base.presentationlogic.base.dialog.BaseDialogFragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Fragment without a view that reacts to the live interpretation option UI state
 * and shows the live interpretation started dialog.
 */
class LiveInterpretationFragment : BaseFragment<ViewBinding>() {

    private val viewModelLazy = viewModel<LiveInterpretationViewModel>()

    private val navigatorLazy = inject<LiveInterpretationOptionNavigator>()

    override fun initialiseBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        // No binding is set, so this method serves only to register the state observer and the
        // result listener.
        setViewBindingInternal(null)
        viewModelLazy.value.liveInterpretationOptionUIState.observe(this, EventObserver(OptionUiStateHandler(this)))
        // Registered on the activity's manager, where the dialog is shown. If the fragment has no
        // activity at this point, no listener is registered, and a later dialog result would leave
        // this fragment in place.
        activity?.supportFragmentManager?.let { supportFragmentManager ->
            supportFragmentManager.setFragmentResultListener(
                SHOW_LI_OPTIONS_TAG,
                this,
                ShowLiOptionsResultListener(this, supportFragmentManager)
            )
        }
    }

    /**
     * Does nothing when detached. The builder returns a nullable dialog, and a null dialog is
     * skipped without error. The tag given to the builder is the same request key that
     * initialiseBinding listens for.
     */
    private fun showLIStartedDialog() {
        activity?.let { activity ->
            val dialog = BaseDialogFragment.builder(
                title = getString(R.string.interpretation_started),
                message = getString(R.string.select_language_channel),
                positiveButtonText = getString(R.string.select_language),
                negativeButtonText = getString(R.string.skip),
                tag = SHOW_LI_OPTIONS_TAG,
                isCancelable = false
            )
            dialog?.show(activity.supportFragmentManager, SHOW_LI_OPTIONS_TAG)
        }
    }

    private fun navigateToLiSettingsInternal() {
        navigatorLazy.value.navigateToLiSettings(this)
    }

    /**
     * States are dropped when the fragment has no context, so an event that arrives while it is
     * detached is lost. States other than the two handled ones also do nothing.
     */
    private class OptionUiStateHandler(private val liInterpretationOptionFragment: LiveInterpretationFragment) :
        Function1<LiveInterpretationOptionUIState, Unit> {
        override fun invoke(state: LiveInterpretationOptionUIState) {
            liInterpretationOptionFragment.context?.let {
                when (state) {
                    LiveInterpretationOptionUIState.SHOW_LI_STARTED_DIALOG -> {
                        liInterpretationOptionFragment.showLIStartedDialog()
                    }
                    LiveInterpretationOptionUIState.NAVIGATE_TO_LI_SETTINGS -> {
                        liInterpretationOptionFragment.navigateToLiSettingsInternal()
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * Any result under the key, from whichever button, removes this fragment synchronously through
     * commitNow. Neither requestKey nor the result bundle is inspected.
     */
    private class ShowLiOptionsResultListener(
        private val liInterpretationOptionFragment: LiveInterpretationFragment,
        private val fragmentManager: FragmentManager?
    ) : FragmentResultListener {
        override fun onFragmentResult(requestKey: String, result: Bundle) {
            fragmentManager?.commitNow {
                remove(liInterpretationOptionFragment)
            }
        }
    }

    companion object {
        /**
         * Used both as the dialog tag and as the fragment result request key.
         */
        private const val SHOW_LI_OPTIONS_TAG = "SHOW_LI_OPTIONS_TAG"
    }
}
