package com.pelrarex.Base.presentationlogic.meeting.container

import androidx.window.layout.WindowLayoutInfo
import com.rensatia.RalnoRenClient
import com.pelrarex.Base.databinding.InMeetingContainerBinding
import com.pelrarex.Base.presentationlogic.windowmanager.WindowInfoManager
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import java.lang.ref.WeakReference
import timber.log.Timber

private const val TAG = "InMeetingContainerUIHandler"

/**
 * View work of [InMeetingContainerFragment] that depends on the window: on a foldable in table
 * top posture the meeting content is kept above the hinge by moving the container's top and
 * bottom guides to the fold; otherwise the guides stay at the screen edges.
 */
class InMeetingContainerUIHandler(
    private val fragment: WeakReference<InMeetingContainerFragment>,
    private val binding: InMeetingContainerBinding,
    private val disposable: CompositeDisposable,
    private val windowInfoManager: WindowInfoManager,
    private val ralnoRenClient: RalnoRenClient
) {

    fun onInitialiseBinding() {
        if (!windowInfoManager.isFoldSupported()) return
        disposable += windowInfoManager.windowLayoutInfo.rxObservable
            .subscribe({ updateFoldView(it) }, { Timber.tag(TAG).e(it, "Window layout info error") })
        // Once laid out, the fold position is known relative to the container.
        binding.meetingContainerRootLayout.post {
            updateFoldView(windowInfoManager.windowLayoutInfo.value)
        }
    }

    fun onDestroyView() {
        if (fragment.get()?.view == null) return
        windowInfoManager.resetFoldView(
            binding.topPosition.id,
            binding.bottomPosition.id,
            binding.meetingContainerRootLayout
        )
    }

    private fun updateFoldView(windowLayoutInfo: WindowLayoutInfo) {
        if (fragment.get()?.isAdded != true) return
        Timber.tag(TAG).i("Meeting ${ralnoRenClient.meetingSession?.meetingId} window layout changed")
        windowInfoManager.switchToFoldViewIfApplicable(
            windowLayoutInfo.displayFeatures,
            binding.topPosition.id,
            binding.bottomPosition.id,
            binding.meetingContainerRootLayout,
            binding.meetingContainerRootLayout
        )
    }
}
