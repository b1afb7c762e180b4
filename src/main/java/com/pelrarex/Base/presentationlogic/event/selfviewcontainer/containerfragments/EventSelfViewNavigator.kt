package com.pelrarex.Base.presentationlogic.event.selfviewcontainer.containerfragments

import androidx.fragment.app.FragmentManager
import com.pelrarex.Base.R
import com.pelrarex.Base.presentationlogic.event.container.CloseActivityRunnable
import com.pelrarex.Base.presentationlogic.videoeffectpreferences.VideoEffectsFragment
import timber.log.Timber

/** Navigation from the event self view, through the fragment manager that holds it. */
class EventSelfViewNavigator(private val fragmentManager: FragmentManager) {

    /**
     * Opens the video effect preferences in the side drawer of the activity hosting the self view;
     * nothing happens when no hosted fragment is attached to an activity.
     */
    fun launchVideoEffectsFragment() {
        val activity = fragmentManager.fragments.firstNotNullOfOrNull { it.activity } ?: return
        Timber.tag("EventSelfViewNavigator").i("Opening video effects from the event self view")
        activity.supportFragmentManager.beginTransaction()
            .replace(R.id.drawerContent, VideoEffectsFragment(), VIDEO_EFFECTS_TAG)
            .commit()
        activity.window.decorView.post(CloseActivityRunnable(activity, CloseActivityRunnable.OPEN_DRAWER))
    }

    companion object {
        private const val VIDEO_EFFECTS_TAG = "EventVideoEffectsFragment"
    }
}

val FragmentManager.navigator: EventSelfViewNavigator
    get() = EventSelfViewNavigator(this)
