/*
 * Shows tabbed write-back content in a pager for the selected owner, with a header name, a close
 * control and a short-lived notification banner. onViewCreated builds one UI state from the
 * activity-scoped write-back view model and passes it to both the pager adapter and the tab
 * strategy, so tabs and pages come from the same data. Back press and the close button run the
 * same teardown: clear write-back state, remove the fragment through the navigator, then post an
 * empty fragment result. Public methods let callers toggle the first tab's error icon and show
 * banners, animated or via handler runnables.
 */
package com.pelrarex.Base.presentationlogic.meeting.telehealth.televisit.provider.writebackehr

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.widget.ImageView
import androidx.fragment.app.setFragmentResult
import com.rensatia.ui.util.extensions.gone
import com.rensatia.ui.util.extensions.onBackPressed
import com.rensatia.ui.util.extensions.onClick
import com.rensatia.ui.util.extensions.visible
import com.pelrarex.Base.R
import com.pelrarex.Base.databinding.WriteBackDownloadBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import com.pelrarex.Base.presentationlogic.meeting.notification.InAppNotificationBannerViewModel
import com.pelrarex.Base.presentationlogic.meeting.notification.NotificationUtil
import com.pelrarex.Base.presentationlogic.meeting.telehealth.televisit.TeleVisitNavigator
import com.pelrarex.Base.presentationlogic.meeting.telehealth.televisit.provider.TeleVisitProviderViewModel
import com.pelrarex.Base.presentationlogic.meeting.telehealth.televisit.provider.writebackehr.writeback.WriteBackViewModel
import com.google.android.material.tabs.TabLayoutMediator
import io.reactivex.rxjava3.kotlin.plusAssign
import java.lang.ref.WeakReference
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class WriteBackDownloadFragment : BaseFragment<WriteBackDownloadBinding>() {

    /**
     * Scoped to the activity, so its state outlives this fragment; that is why both exit paths
     * call clearState.
     */
    private val writeBackViewModel by activityViewModel<WriteBackViewModel>()
    private val notificationUtil by inject<NotificationUtil>()
    private val teleVisitProviderViewModel by activityViewModel<TeleVisitProviderViewModel>()
    private val teleVisitNavigator: TeleVisitNavigator by inject()
    /**
     * Fragment-scoped; read only for isAnimatorEnabled to pick the banner path.
     */
    private val bannerViewModel by viewModel<InAppNotificationBannerViewModel>()

    // Used when animations are disabled: show the banner at once, hide it after the timeout
    private val showNotificationTask = Runnable { viewBinding.cvNotification.visible() }
    /**
     * Held as one instance so removeCallbacks can cancel a pending hide before a new one is
     * scheduled.
     */
    private val hideNotificationDelayedTask = Runnable {
        viewBinding.cvNotification.gone()
    }

    override fun initialiseBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) {
        setViewBindingInternal(
            WriteBackDownloadBinding.inflate(inflater, container, false)
        )
    }

    override fun onDestroyView() {
        // Runs before super so ongoing banner animations are cleared while the binding still
        // exists.
        notificationUtil.clearAllOngoingAnimations()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Same steps as the close button: state is cleared before removal, and the result is
        // posted last.
        onBackPressed {
            writeBackViewModel.clearState()
            teleVisitNavigator.removeWriteBckFragment.invoke(
                WeakReference(parentFragmentManager)
            )

            setFragmentResult(
                WRITE_BACK_DOWNLOAD_REMOVED,
                Bundle(),
            )
        }

        // Falls back to an empty owner id when no owner is selected.
        val writeBackDownloadUiState = writeBackViewModel.getWriteBackDownloadUiState(
            ownerId = teleVisitProviderViewModel.selectedOwnerId.value ?: ""
        )

        viewBinding.writeBackViewPager.adapter = WriteBackPagerAdapter(
            this,
            writeBackDownloadUiState,
        )

        // Built from the same UI state as the adapter so tab configuration lines up with the
        // pages.
        TabLayoutMediator(
            viewBinding.tabLayout,
            viewBinding.writeBackViewPager,
            WriteBackTabConfigurationStrategy(
                writeBackDownloadUiState,
                this
            )
        ).attach()

        viewBinding.tvName.text = teleVisitProviderViewModel.name

        disposable += viewBinding.ivClose.onClick {
            writeBackViewModel.clearState()
            teleVisitNavigator.removeWriteBckFragment.invoke(
                WeakReference(parentFragmentManager)
            )

            setFragmentResult(
                WRITE_BACK_DOWNLOAD_REMOVED,
                Bundle(),
            )
        }
    }

    fun handleEhrWritebackErrorIcon(writeBackSuccess: Boolean) {
        // Acts only when there are at least two tabs; with one tab the icon is never touched.
        // Example: two tabs and writeBackSuccess false shows the icon on tab 0.
        if (viewBinding.tabLayout.tabCount > 1) {
            val firstTab = viewBinding.tabLayout.getTabAt(0)

            if (writeBackSuccess) {
                firstTab?.customView
                    ?.findViewById<ImageView>(R.id.ivTabErrorState)
                    ?.gone()
            } else {
                firstTab?.customView
                    ?.findViewById<ImageView>(R.id.ivTabErrorState)
                    ?.visible()
            }
        }
    }

    fun handleNotificationBanner(message: String?) {
        // Null, empty or whitespace-only messages hide the banner instead of showing blank text.
        if (!message.isNullOrBlank()) {
            viewBinding.tvNotification.text = message
            viewBinding.cvNotification.visible()
        } else {
            viewBinding.cvNotification.gone()
        }
    }

    fun showToastNotification(message: String) {
        // Animated path: text and accessibility focus are applied when the animation starts, and
        // the banner is hidden when it ends.
        if (bannerViewModel.isAnimatorEnabled) {
            notificationUtil.showNotification(
                view = viewBinding.cvNotification,
                animationTime = 3000L,
                animatorListenerAdapter = object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        viewBinding.cvNotification.gone()
                    }

                    override fun onAnimationStart(animation: Animator) {
                        viewBinding.tvNotification.text = message
                        viewBinding.cvNotification.visible()
                        viewBinding.tvNotification.sendAccessibilityEvent(
                            AccessibilityEvent.TYPE_VIEW_FOCUSED
                        )
                    }
                }
            )
        } else {
            // Non-animated path: show now, drop any pending hide, and schedule a new one 3000 ms
            // later. Two calls 1 s apart keep the banner up until 3 s after the second call.
            viewBinding.tvNotification.text = message
            handler.post(showNotificationTask)
            handler.removeCallbacks(hideNotificationDelayedTask)
            handler.postDelayed(hideNotificationDelayedTask, 3000L)
        }
    }

    companion object {
        /**
         * Result key posted with an empty Bundle when this screen is dismissed by back press or
         * the close button.
         */
        const val WRITE_BACK_DOWNLOAD_REMOVED = "WRITE_BACK_DOWNLOAD_REMOVED"
    }
}
