/*
 * Slides a fragment's container off and back onto the screen, syncing a dim background and the
 * fragment's hidden state with the slide. Both methods need the fragment's view to sit in a
 * FragmentContainerView whose parent is a ConstraintLayout containing viewDimBackGround. hide
 * hides the fragment only after the slide ends, while show commits the fragment and shows the dim
 * view at once, as the slide begins.
 */
package com.pelrarex.Base.presentationlogic.event.settings

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import com.rensatia.ui.util.extensions.gone
import com.rensatia.ui.util.extensions.hideKeyboard
import com.rensatia.ui.util.extensions.isTablet
import com.rensatia.ui.util.extensions.visible
import com.pelrarex.Base.R
import com.pelrarex.Base.presentationlogic.util.AnimationUtil
import timber.log.Timber

/**
 * Utility class to hide/show the poll view
 */
class PollOrQnAUtil(private val context: Context, private val animationUtil: AnimationUtil) {

    fun hide(fragment: Fragment) {
        // These casts throw if the fragment has no view yet or a different parent chain, so call
        // only once the view is attached.
        val parentLayout = fragment.view?.parent?.parent as ConstraintLayout
        val pollViewContainer = fragment.view?.parent as FragmentContainerView
        val dimBackground = parentLayout.findViewById<View>(R.id.viewDimBackGround)

        Timber.tag("PollOrQnAUtil").i("Hiding Fragment $fragment")
        // Translating by the full parent height moves the container down by as much as the parent
        // is tall, past its bottom edge.
        val pollContainerHideAnimator = ObjectAnimator.ofFloat(
            pollViewContainer,
            View.TRANSLATION_Y,
            parentLayout.height.toFloat()
        ).apply {
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animator: Animator) {
                }

                // The fragment stays shown while it slides and is hidden only here, once the
                // container is off screen.
                override fun onAnimationEnd(animator: Animator) {
                    dimBackground.gone()
                    fragment.hideKeyboard()
                    val fragmentTransaction = fragment.parentFragmentManager.beginTransaction()
                    fragmentTransaction.hide(fragment).commit()
                }

                override fun onAnimationCancel(animator: Animator) {
                }

                override fun onAnimationStart(animator: Animator) {
                }
            })
            duration = 350L
        }
        pollContainerHideAnimator.start()
    }

    fun show(fragment: Fragment) {
        val parentLayout = fragment.view?.parent?.parent as ConstraintLayout
        val pollViewContainer = fragment.view?.parent as FragmentContainerView
        val dimBackground = parentLayout.findViewById<View>(R.id.viewDimBackGround)
        val fragmentTransaction = fragment.parentFragmentManager.beginTransaction()
        // On tablets the offset is half the parent height minus half the poll container dimension,
        // e.g. 1000 px and 600 px give 500 - 300 = 200. The parent half uses integer division, so
        // 1001 px also gives 500. Phones use 0.
        val finalPosition = if (context.isTablet()) {
            (parentLayout.height / 2 -
                context.resources.getDimension(R.dimen.event_poll_container_height) / 2)
        } else {
            0f
        }

        Timber.tag("PollOrQnAUtil").i("Showing fragment $fragment ")
        animationUtil.yTranslationAnimation(pollViewContainer, 350L, finalPosition)
        fragmentTransaction.show(fragment).commit()
        dimBackground.visible()
    }
}
