/*
 * Shows one main participant tile and a strip of further participants, and keeps the layout in
 * step with a stream of participant lists. onViewCreated first clones the root's constraints into
 * constraintSet and then subscribes. Each non-empty update goes through onParticipantAdded, which
 * creates the main tile under map key 0 once and re-applies the constraints for the current
 * orientation and count. When the count changes, a strip window update is also sent using the main
 * tile's height. onParticipantRemoved trims strip children and their map entries, and drops the
 * main tile once the count reaches 0.
 */
package com.rensatia.ui.video.sequin

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintSet

import com.rensatia.R
import com.rensatia.databinding.BjnPeopleLayoutBinding
import com.rensatia.media.sequin.ParticipantsInfo
import com.rensatia.ui.di.inmeeting.IN_MEETING_UI_SCOPE_ID
import com.rensatia.ui.util.gesture.GestureManager
import com.rensatia.ui.util.sequin.PeopleLayoutUtil

import io.reactivex.rxjava3.kotlin.plusAssign

import kotlin.jvm.internal.Ref

import org.koin.core.qualifier.named

import timber.log.Timber

private const val TAG = "PeopleLayoutFragment"

class PeopleLayoutFragment : VideoLayoutFragment<BjnPeopleLayoutBinding>() {

    companion object {
        /**
         * Index of the main participant tile in the participant view manager map.
         */
        private const val DEFAULT_INDEX = 0
    }

    /**
     * Resolved from the in-meeting UI scope on first use, which is the first time the participant
     * count changes, so that scope must be open by then.
     */
    private val peopleLayoutUtil: PeopleLayoutUtil by lazy {
        uiKoinInstance.getScope(IN_MEETING_UI_SCOPE_ID).get<PeopleLayoutUtil>()
    }
    private val gestureManager: GestureManager by uiKoinInstance.inject(named("ScreenGestureManager"))
    /**
     * Stays null until the strip holds exactly 5 children and the count exceeds 6. After that, the
     * same view is reused for every later count.
     */
    private var extraCountView: TextView? = null
    /**
     * A working copy of the root's constraints. It is changed in place by
     * updateMainParticipantLayout and applied back to the root each time.
     */
    private val constraintSet = ConstraintSet()

    override fun initialiseBinding(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ) {
        viewBindingInternal = BjnPeopleLayoutBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before the subscription below. Otherwise updateMainParticipantLayout would
        // apply an empty set and wipe the root's constraints.
        constraintSet.clone(viewBinding.root)
        // Keeps the strip's add and remove animations from also animating its ancestors. It needs
        // the layout to give stripContainer a LayoutTransition, or this call fails.
        viewBinding.stripContainer.layoutTransition.setAnimateParentHierarchy(false)
        // Mutable box, captured by the subscriber, for the last count a strip window update was
        // sent for. It starts at 0.
        val count = Ref.IntRef()
        // Empty lists are filtered out, so a drop to zero participants never reaches
        // onParticipantAdded from here. Results are handled on the UI scheduler because they touch
        // views.
        disposable += videoLayoutViewModel.participantInfoObservable.rxObservable
            .filter { info: ParticipantsInfo -> info.participants.isNotEmpty() }
            .compose(bjnScheduler.applyUIScheduler())
            .subscribe(
                { info: ParticipantsInfo ->
                    this.onParticipantAdded(info.participants.size)
                    // onParticipantAdded has just ensured the main tile exists, so this mostly
                    // gates on a changed count. For example, counts 3, 3, 4 send updates only for
                    // 3 and 4. The height passed is the tile's last measured height, which is 0
                    // before its first measure pass.
                    if (viewBinding.containerMainParticipant.childCount > 0 && count.element != info.participants.size) {
                        count.element = info.participants.size
                        participantViewManagerMap.get(DEFAULT_INDEX)?.participantView
                            ?.let { participantView ->
                                peopleLayoutUtil.sendPeopleStripWindowUpdate(
                                    screenContext = requireActivity(),
                                    participantCount = count.element,
                                    rootHeight = participantView.measuredHeight,
                                )
                            }
                    }
                },
                { Timber.Forest.tag(TAG).e(it, "Error while observing participant info") },
            )
        //Panning when strip is touched by user
        viewBinding.hsvPeopleStrips.setOnTouchListener(StripTouchListener(this))
    }

    /**
     * Only logs; scrolling is not changed here.
     */
    override fun enableLayoutScroll(isLayoutScrollEnabled: Boolean) {
        Timber.Forest.tag(TAG).i("Update isLayoutScrollEnabled value to $isLayoutScrollEnabled")
    }

    /**
     * The main tile is created only when its container is empty, so repeated calls reuse the tile
     * under DEFAULT_INDEX. The layout is re-applied on every call, and the runnable is posted to
     * run after the current message.
     */
    override fun onParticipantAdded(participantCount: Int) {
        Timber.Forest.tag(TAG).i("onParticipantAdded invoked with $participantCount")
        if (viewBinding.containerMainParticipant.childCount == 0) {
            Timber.Forest.tag(TAG).i("Adding a new participant view ")
            val participantViewManager = ParticipantViewManager()
            participantViewManager.bind(viewBinding.containerMainParticipant, positionIndex = 0)
            viewBinding.containerMainParticipant.addView(participantViewManager.participantView)

            participantViewManagerMap.put(DEFAULT_INDEX, participantViewManager)
        }
        updateMainParticipantLayout(participantCount)
        handler.post(ParticipantAddedRunnable(this, participantCount))
    }

    /**
     * Portrait moves the main tile vertically: a bias of 0.5 centres a lone participant, and 0.35
     * lifts it for several. Landscape re-anchors its bottom: with one participant it reaches the
     * root bottom at full height, and with more it ends at the top of nestedScrolllHost at 74%
     * height. Any other orientation just re-applies the stored set.
     */
    internal fun updateMainParticipantLayout(participantCount: Int) {
        when (resources.configuration.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> {
                if (participantCount <= 1) {
                    constraintSet.setVerticalBias(viewBinding.containerMainParticipant.id, 0.5f)
                } else {
                    constraintSet.setVerticalBias(viewBinding.containerMainParticipant.id, 0.35f)
                }
            }
            Configuration.ORIENTATION_LANDSCAPE -> {
                // Clearing first ensures only the newly chosen bottom connection remains after a
                // switch between one and several participants.
                constraintSet.clear(viewBinding.containerMainParticipant.id, ConstraintSet.BOTTOM)
                if (participantCount <= 1) {
                    constraintSet.connect(
                        viewBinding.containerMainParticipant.id,
                        ConstraintSet.BOTTOM,
                        viewBinding.peopleRootLayout.id,
                        ConstraintSet.BOTTOM
                    )
                    constraintSet.constrainPercentHeight(viewBinding.containerMainParticipant.id, 1.0f)
                } else {
                    constraintSet.connect(
                        viewBinding.containerMainParticipant.id,
                        ConstraintSet.BOTTOM,
                        viewBinding.nestedScrolllHost.id,
                        ConstraintSet.TOP
                    )
                    constraintSet.constrainPercentHeight(viewBinding.containerMainParticipant.id, 0.74f)
                }
            }
        }

        constraintSet.applyTo(viewBinding.root)
    }

    fun updateParticipantCountText(count: Int) {
        Timber.Forest.tag(TAG).i("Extra Participant count $count")
        // The badge is added as one more strip child after 5 tiles. Later calls skip this step
        // because extraCountView is set.
        if (extraCountView == null && viewBinding.stripContainer.childCount == 5 && count > 6) {
            Timber.Forest.tag(TAG).i("Adding extra participant count text view")
            extraCountView = activity?.layoutInflater?.inflate(
                R.layout.bjn_more_participant_count_textview, viewBinding.stripContainer, false
            ) as TextView
            viewBinding.stripContainer.addView(extraCountView)
        }
        extraCountView?.let { countView ->
            val text = requireContext().resources.getString(R.string.bjn_more_participant_count)
            // Shows the participants beyond 6. For example, a count of 9 gives 3.
            countView.text = String.format(text, count - 6)
        }
    }

    override fun onParticipantRemoved(participantCount: Int) {
        Timber.Forest.tag(TAG).i("onParticipantRemoved invoked with $participantCount")
        // The strip keeps participantCount - 1 children, floored at 0 and capped at its child
        // count, since the main tile holds one participant. E.g. count 3 with 5 children removes
        // the 3 children at 2 to 4.
        val startIndex = (if (participantCount - 1 <= 0) 0 else participantCount - 1)
            .coerceAtMost(viewBinding.stripContainer.childCount)
        val maxCount = viewBinding.stripContainer.childCount
        Timber.Forest.tag(TAG).i("Removing participant tile from index $startIndex until $maxCount")
        // When startIndex equals the child count, this removes nothing.
        viewBinding.stripContainer.removeViews(startIndex, maxCount - startIndex)
        // Clean up references to removed views
        for (i in startIndex + 1..maxCount) {
            participantViewManagerMap.get(i)?.unbind()
            participantViewManagerMap.remove(i)
        }
        updateMainParticipantLayout(participantCount)

        //If the main participant tile is present and all participants are removed, then remove the main tile also
        if (participantCount == 0 && viewBinding.containerMainParticipant.childCount > 0) {
            Timber.Forest.tag(TAG).i("All participants are removed. Removing the main participant also")
            viewBinding.containerMainParticipant.removeViewAt(0)
            // Unbound before its map entry is dropped, while the reference is still reachable.
            participantViewManagerMap.get(0)?.unbind()
            participantViewManagerMap.remove(0)
        }
    }
}
