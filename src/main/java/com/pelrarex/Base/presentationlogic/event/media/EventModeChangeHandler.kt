package com.pelrarex.Base.presentationlogic.event.media

import androidx.fragment.app.Fragment
import com.rensatia.join.JoinMode
import com.pelrarex.Base.presentationlogic.event.media.commute.EventCommuteModeFragment
import com.pelrarex.Base.presentationlogic.event.media.lowdatamode.EventLowDataModeFragment

/**
 * Shows the child screen of the presenter's join mode in containerEventMedia. A screen already
 * shown for the mode (found by its tag) is kept. Content-only mode uses the media screen, which
 * shows the shared content.
 */
class EventModeChangeHandler(private val fragment: EventPresenterModeFragment) : (JoinMode) -> Unit {
    override fun invoke(mode: JoinMode) {
        if (fragment.view == null) return
        val tag = fragment.getFragmentTag(mode)
        val manager = fragment.childFragmentManager
        if (manager.findFragmentByTag(tag) != null) return
        val child: Fragment = when (mode) {
            JoinMode.AudioContent -> EventLowDataModeFragment()
            JoinMode.AudioOnly -> EventCommuteModeFragment()
            else -> EventPresenterMediaFragment()
        }
        manager.beginTransaction()
            .replace(fragment.viewBinding.containerEventMedia.id, child, tag)
            .commit()
    }
}
