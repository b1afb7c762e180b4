/*
 * Shows the user's own video in a container that can be dragged across the screen. When the view
 * is created, the fragment attaches a DragViewListener to its host view, places
 * TeleHealthSelfViewFragment inside the video container, and lifts the host above its siblings. It
 * reads the TeleHealthViewModel of its parent fragment and hides the video while either flag of
 * the pair is true. The layout listener added at creation is removed when the view is destroyed.
 */
package com.pelrarex.Base.presentationlogic.meeting.telehealth.waitingroom

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnLayoutChangeListener
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.FragmentContainerView
import com.rensatia.ui.util.extensions.addDefaultAnimation
import com.rensatia.ui.util.extensions.gone
import com.rensatia.ui.util.extensions.visible
import com.rensatia.ui.util.gesture.GestureManager
import com.pelrarex.Base.R
import com.pelrarex.Base.databinding.TeleHealthSelfViewContainerBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import com.pelrarex.Base.presentationlogic.meeting.interpreter.status.InterpreterStatusObserverAdapter
import com.pelrarex.Base.presentationlogic.meeting.telehealth.TeleHealthViewModel
import com.pelrarex.Base.presentationlogic.util.DragViewListener
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel

class TeleHealthSelfViewContainerFragment :
    BaseFragment<TeleHealthSelfViewContainerBinding>() {

    private lateinit var selfViewContainerParent: View

    private lateinit var selfViewContainerLayout: ConstraintLayout

    private var dragViewListener: DragViewListener? = null

    private val gestureManager: GestureManager by inject()

    /**
     * The view model is taken from the parent fragment's scope, so this fragment and its parent
     * share one instance; requireParentFragment throws if this fragment is not nested in another.
     */
    private val teleHealthViewModel: TeleHealthViewModel by lazy {
        requireParentFragment().getViewModel()
    }

    // Keeps the video container at a 3:4 aspect ratio when its height changes
    private val layoutChangeListener = OnLayoutChangeListener { view, left, top, right, bottom, leftWas, topWas, rightWas, bottomWas ->
        if (bottom - top != bottomWas - topWas) {
            // The new height is taken from the current width: a width of 300 px gives 300 / 3 * 4
            // = 400 px.
            val height = ((right - left) / 3f * 4).toInt()

            view.updateLayoutParams<ConstraintLayout.LayoutParams> {
                this.height = height
            }

            view.invalidate()
        }
    }

    override fun initialiseBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {
        setViewBindingInternal(TeleHealthSelfViewContainerBinding.inflate(inflater, container, false))
    }

    override fun onDestroyView() {
        // Removes the listener that onViewCreated added, so each add is matched by a remove.
        viewBinding.containerVideo.removeOnLayoutChangeListener(layoutChangeListener)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val defaultMarginSpace = resources.getDimensionPixelSize(R.dimen.dimen_8)
        // The casts expect the fragment's root to sit in a View whose parent is a
        // ConstraintLayout; any other host throws ClassCastException.
        selfViewContainerParent = viewBinding.containerRoot.parent as View
        selfViewContainerLayout = selfViewContainerParent.parent as ConstraintLayout
        dragViewListener = DragViewListener(
            selfViewContainerParent,
            gestureManager
        )
        selfViewContainerParent.setOnTouchListener(
            dragViewListener
        )

        viewBinding.containerVideo.visible()
        viewBinding.containerVideo.addOnLayoutChangeListener(layoutChangeListener)

        childFragmentManager.beginTransaction().apply {
            addDefaultAnimation()
            // Using replace rather than add keeps a single self-view fragment in the container.
            replace(R.id.containerVideo, TeleHealthSelfViewFragment())
        }.commit()

        // Elevation and translationZ together draw the draggable host above its sibling views.
        with(viewBinding.containerRoot.parent as FragmentContainerView) {
            elevation = 5f
            translationZ = this@TeleHealthSelfViewContainerFragment.resources.getDimensionPixelSize(R.dimen.dimen_2).toFloat()
        }

        teleHealthViewModel.pairResourceLiveData.observe(viewLifecycleOwner,
            InterpreterStatusObserverAdapter({
                // The checks use == true, so a null flag counts as false and the video stays
                // visible.
                if (it.first == true || it.second == true) {
                    viewBinding.containerVideo.gone()
                } else {
                    viewBinding.containerVideo.visible()
                }
            }, 1)
        )
    }

    companion object
}
