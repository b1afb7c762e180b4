/*
 * Shows a text placeholder while the activity is in picture-in-picture and removes itself when
 * resumed outside that mode. newInstance stores the text in the arguments under
 * "PLACE_HOLDER_TEXT", and onViewCreated reads it back into the binding. onResume checks the
 * activity's PiP mode; when out of it, it looks the fragment up by PLACEHOLDER_FRAGMENT_TAG, first
 * in the activity's manager and then in the parent's. It then removes the fragment and logs a
 * "pipStopped" event. The lookup works only if the fragment was added under that tag.
 */
package com.pelrarex.Base.presentationlogic.meeting.media.pip

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.rensatia.analytics.AnalyticsEvent
import com.pelrarex.Base.databinding.MeetingPipPlaceholderBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import timber.log.Timber

class MeetingPIPPlaceHolderFragment : BaseFragment<MeetingPipPlaceholderBinding>() {

    companion object {
        const val PLACEHOLDER_FRAGMENT_TAG = "PLACEHOLDER_FRAGMENT_TAG"
        /**
         * A null status is stored as is, and the text view then shows empty text.
         */
        fun newInstance(placeHolderStatus: String?): MeetingPIPPlaceHolderFragment {
            val fragment = MeetingPIPPlaceHolderFragment()
            fragment.arguments = bundleOf("PLACE_HOLDER_TEXT" to placeHolderStatus)
            return fragment
        }
    }

    /**
     * The analytics event is sent before the removal is committed, and commit only schedules the
     * transaction rather than running it at once.
     */
    fun removePlaceholderFragment(
        fragmentManager: FragmentManager,
        placeholderFragment: Fragment
    ) {
        val transaction = fragmentManager.beginTransaction()
        Timber.tag("MeetingPIPPlaceHolderFragment")
            .i("inPictureinpicture false. Removing this fragment")
        analyticsManager.trackEvent(
            AnalyticsEvent(
                "pipStopped",
                mapOf("stateOfApp" to "Foreground")
            )
        )
        transaction.remove(placeholderFragment)
        transaction.commit()
    }

    override fun initialiseBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {
        Timber.tag("MeetingPIPPlaceHolderFragment").i("Loading Placeholder text")
        // Passes false for attachToParent because the fragment manager attaches the returned view
        // itself.
        setViewBindingInternal(MeetingPipPlaceholderBinding.inflate(inflater, container, false))
    }

    override fun onResume() {
        super.onResume()
        activity?.let { activity ->
            val inPictureinpicture = activity.isInPictureInPictureMode
            super.onPictureInPictureModeChanged(inPictureinpicture)
            Timber.tag("MeetingPIPPlaceHolderFragment")
                .i("inPictureinpicture $inPictureinpicture")

            // While still in picture-in-picture nothing is removed, so the placeholder stays
            // visible.
            if (!inPictureinpicture) {
                val placeholderFragment =
                    this.getActivity()?.getSupportFragmentManager()
                        ?.findFragmentByTag(PLACEHOLDER_FRAGMENT_TAG)
                if (placeholderFragment != null) {
                    this.getActivity()?.let {
                        removePlaceholderFragment(
                            it.getSupportFragmentManager(),
                            placeholderFragment
                        )
                    }
                    return
                } else {
                    // This fallback runs only when the activity-level lookup finds nothing,
                    // covering a placeholder added through a parent fragment's manager.
                    val placeholderFragment =
                        parentFragmentManager.findFragmentByTag(PLACEHOLDER_FRAGMENT_TAG)
                    if (placeholderFragment != null) {
                        removePlaceholderFragment(parentFragmentManager, placeholderFragment)
                        return
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.placeHolderText.text = arguments?.getString("PLACE_HOLDER_TEXT")
        Timber.tag("MeetingPIPPlaceHolderFragment")
            .i("Placeholder loaded: ${arguments?.getString("PLACE_HOLDER_TEXT")}")
    }
}
