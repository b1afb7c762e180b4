/*
 * A fragment inflates the dominant speaker view and drives its fade animations from the view
 * model's events. Once the view exists it observes the event stream with viewLifecycleOwner, so
 * observation stops with the view. Each Show or Hide goes to DominantSpeakerUtil with the platform
 * short animation time. The util holds the pulse animator set and the fades, so onDestroyView ends
 * them before the view goes away.
 */
package com.pelrarex.Base.presentationlogic.dominantspeaker

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.rensatia.ui.base.BaseFragment
import com.pelrarex.Base.databinding.DominantSpeakerViewBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class DominantSpeakerFragment : BaseFragment<DominantSpeakerViewBinding>() {

    private val viewModel by viewModel<DominantSpeakerViewModel>()
    private val dominantSpeakerUtil: DominantSpeakerUtil by inject()

    override fun initialiseBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {
        // Passing false keeps the inflated root unattached to container, which only supplies
        // layout params.
        setViewBindingInternal(
            DominantSpeakerViewBinding.inflate(
                inflater,
                container,
                false
            )
        )
    }

    override fun onDestroyView() {
        // These run before super.onDestroyView, so any listener that runs as an animation ends
        // still finds the binding in place.
        dominantSpeakerUtil.clearPulseAnimation()
        dominantSpeakerUtil.endFadeInAnim()
        dominantSpeakerUtil.endFadeOutAnim()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeDominantSpeaker()
    }

    // Fades the dominant speaker view in or out; the group is shown when the fade-in starts
    // and hidden once the fade-out has ended.
    private fun observeDominantSpeaker() {
        viewModel.dominantSpeakerEvent.observe(viewLifecycleOwner) { event ->
            val duration = resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
            when (event) {
                is DominantSpeakerEvent.Show -> {
                    // Setting visibility in onAnimationStart makes the group appear only once the
                    // fade-in begins.
                    val animatorListenerAdapter = object : AnimatorListenerAdapter() {
                        override fun onAnimationStart(animation: Animator) {
                            viewBinding.group.visibility = View.VISIBLE
                        }
                    }
                    dominantSpeakerUtil.show(viewBinding.root, duration, animatorListenerAdapter)
                }
                is DominantSpeakerEvent.Hide -> {
                    val animatorListenerAdapter = object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            // The infinite pulse is stopped only after the fade-out has finished,
                            // so it stays visible while the view fades.
                            dominantSpeakerUtil.clearPulseAnimation()
                            viewBinding.group.visibility = View.GONE
                        }
                    }
                    dominantSpeakerUtil.hide(viewBinding.root, duration, animatorListenerAdapter)
                }
            }
        }
    }

}
