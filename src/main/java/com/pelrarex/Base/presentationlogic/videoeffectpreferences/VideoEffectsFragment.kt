package com.pelrarex.Base.presentationlogic.videoeffectpreferences

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import com.pelrarex.Base.databinding.VideoEffectPreferenceBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import com.pelrarex.Base.presentationlogic.base.PreviewContainerViewModel
import com.pelrarex.Base.presentationlogic.base.VideoEffectsState
import com.rensatia.ui.util.extensions.onClick
import io.reactivex.rxjava3.kotlin.addTo
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Background blur preferences: a switch turns the blur on or off and the seek bar sets its level.
 * The close button hands back to the hosting [VideoEffectsListener].
 */
class VideoEffectsFragment : BaseFragment<VideoEffectPreferenceBinding>() {

    private val videoEffectsViewModel: VideoEffectsViewModel by viewModel()

    override fun initialiseBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        setViewBindingInternal(VideoEffectPreferenceBinding.inflate(inflater, container, false))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        videoEffectsViewModel.initializeVideoEffects()

        val blurOn = videoEffectsViewModel.isBlurEnabled
        viewBinding.blurSwitch.isChecked = blurOn
        viewBinding.grpSeekbar.visibility = if (blurOn) View.VISIBLE else View.GONE
        viewBinding.blurSeekbar.progress = videoEffectsViewModel.blurLevel

        viewBinding.blurSwitch.setOnCheckedChangeListener { button, isChecked ->
            val done = if (isChecked) videoEffectsViewModel.enableBlur() else videoEffectsViewModel.disableBlur()
            if (!done) {
                // The engine refused: show the state actually in force.
                button.isChecked = videoEffectsViewModel.isBlurEnabled
            }
            val nowOn = videoEffectsViewModel.isBlurEnabled
            viewBinding.grpSeekbar.visibility = if (nowOn) View.VISIBLE else View.GONE
            reportState(nowOn)
        }

        viewBinding.blurSeekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {}
            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                if (videoEffectsViewModel.isBlurEnabled) videoEffectsViewModel.enableBlur(seekBar.progress)
            }
        })

        viewBinding.ivVideoEffectPreferenceClose.onClick {
            (parentFragment as? VideoEffectsListener)?.handleCloseVideoEffects()
        }.addTo(disposable)
    }

    /**
     * Tells an enclosing preview container which effect the preview now shows.
     */
    private fun reportState(blurOn: Boolean) {
        var parent = parentFragment
        while (parent != null) {
            if (parent is com.pelrarex.Base.presentationlogic.base.BasePreviewContainer) {
                val containerViewModel = parent.getViewModel<PreviewContainerViewModel>()
                containerViewModel.onVideoEffectsStateChanged(
                    if (blurOn) VideoEffectsState.BlurFilterApplied else VideoEffectsState.NoFilterApplied
                )
                return
            }
            parent = parent.parentFragment
        }
    }
}
