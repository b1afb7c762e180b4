/*
 * Hosts one video child fragment in videoContainerLayout and swaps it as the meeting layout
 * changes. For multi-stream meetings it observes layoutLiveData and maps each ServerLayout to a
 * people, speaker or gallery fragment. Other meetings always get MeetMeFragment. Every child is
 * installed under one shared tag, so later swaps and enableLayoutScroll can find the current
 * child.
 */
package com.rensatia.ui.video

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.rensatia.R
import com.rensatia.databinding.BjnVideoBinding
import com.rensatia.inmeeting.layout.ServerLayout
import com.rensatia.ui.RalnoRenUIClientComponent
import com.rensatia.ui.base.BaseFragment
import com.rensatia.ui.video.sequin.GalleryLayoutFragment
import com.rensatia.ui.video.sequin.PeopleLayoutFragment
import com.rensatia.ui.video.sequin.SpeakerLayoutFragment
import com.rensatia.ui.video.sequin.VideoLayoutFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class VideoFragment : BaseFragment<BjnVideoBinding>(), RalnoRenUIClientComponent {

    override fun initialiseBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        setViewBindingInternal(BjnVideoBinding.inflate(inflater, container, false))
    }

    private val videoViewModel: VideoViewModel by viewModel()

    /**
     * Rebuilds the child with the same rules as onViewCreated, but reads the current layout value
     * directly. If no layout has been posted yet, nothing is rebuilt, even for meetings that are
     * not multi-stream.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val layout = videoViewModel.layoutLiveData.value as ServerLayout?
        layout?.let {
            if (videoViewModel.isMultiStreamMeeting) {
                Timber.tag(TAG).i("Sequin Meeting")
                showLayout(layout)
            } else {
                Timber.tag(TAG).i("Non Sequin Meeting")
                showFragment(MeetMeFragment())
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (videoViewModel.isMultiStreamMeeting) {
            Timber.tag(TAG).i("Sequin Meeting")
            // Bound to the view lifecycle. The current value is delivered when the view starts,
            // and each later change swaps the child, for example CurrentSpeaker installs
            // SpeakerLayoutFragment.
            videoViewModel.layoutLiveData.observe(viewLifecycleOwner) {
                showLayout(it)
            }
        } else {
            Timber.tag(TAG).i("Non Sequin Meeting")
            showFragment(MeetMeFragment())
        }

    }

    private fun showLayout(layout: ServerLayout) {
        when (layout) {
            is ServerLayout.ContinuousPresence -> {
                showFragment(PeopleLayoutFragment())
            }
            is ServerLayout.CurrentSpeaker -> {
                showFragment(SpeakerLayoutFragment())
            }
            is ServerLayout.ConstantPresence -> {
                showFragment(GalleryLayoutFragment())
            }
            else -> {
                // Any other layout value leaves the current child fragment untouched.
                Timber.tag(TAG).i("Some state other than the 3 video layouts")
            }
        }
    }

    private fun showFragment(fragment: Fragment) {
        // Synchronously pops back stack entries named after the existing child's tag, including
        // that entry, before the new child is installed.
        childFragmentManager.findFragmentByTag(FRAGMENT_TAG)?.let {
            childFragmentManager.popBackStackImmediate(it.tag, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }

        childFragmentManager.beginTransaction().apply {
            // Replacing drops whatever child is in the container. Because commit is asynchronous,
            // findFragmentByTag may still return the old child until the transaction runs.
            replace(R.id.videoContainerLayout, fragment, FRAGMENT_TAG)
            commit()
        }
    }

    /**
     * Only a VideoLayoutFragment child receives the flag; having no child, or a child of any other
     * type, makes this a no-op.
     */
    fun enableLayoutScroll(isEnableLayoutScroll: Boolean) {
        childFragmentManager.findFragmentByTag(FRAGMENT_TAG)?.let { fragment ->
            if (fragment is VideoLayoutFragment<*>) fragment.enableLayoutScroll(isEnableLayoutScroll)
        }
    }

    companion object {
        private const val TAG = "VideoFragment"

        //Here is the fragment tag , please note , if any fragment has been set without tag
        // then after changing to some other Fragment, the previous fragment can not
        //be referred again.
        private const val FRAGMENT_TAG = "fragmentTag"
    }
}
