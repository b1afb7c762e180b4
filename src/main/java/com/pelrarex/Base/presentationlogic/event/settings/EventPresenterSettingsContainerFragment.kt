package com.pelrarex.Base.presentationlogic.event.settings

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.ViewCompat
import com.rensatia.ui.util.extensions.gone
import com.rensatia.ui.util.extensions.isTablet
import com.rensatia.ui.util.extensions.onClick
import com.rensatia.ui.util.extensions.visible
import com.pelrarex.Base.R
import com.pelrarex.Base.databinding.EventPresenterSettingsContainerBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import com.pelrarex.Base.presentationlogic.event.container.InEventPresenterViewModel
import com.pelrarex.Base.presentationlogic.event.navigation.EventNavigator
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.plusAssign
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class EventPresenterSettingsContainerFragment :
    BaseFragment<EventPresenterSettingsContainerBinding>() {

    val eventSettingsViewModel: EventSettingsContainerViewModel by
    activityViewModel()

    private val inEventPresenterViewModel: InEventPresenterViewModel by
    activityViewModel()

    private val eventNavigator by inject<EventNavigator>()

    val participantUpdateDisposable = CompositeDisposable()

    override fun initialiseBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {
        setViewBindingInternal(EventPresenterSettingsContainerBinding.inflate(inflater, container, false))
    }

    override fun onDestroyView() {
        participantUpdateDisposable.dispose()
        viewBinding.eventSettingsRootView.animate().cancel()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        inEventPresenterViewModel.eventPresenterState.observe(viewLifecycleOwner) {
            observeMeetingModeState()
        }

        // Chat
        if (eventSettingsViewModel.isChatCapable) {
            viewBinding.ivEventChat.visibility = View.VISIBLE
            viewBinding.ivEventChat.onClick {
                eventNavigator.navigateToEventHomeScreen(GoToRoster(withChat = true), activity)
            }.addTo(disposable)
        }

        // Participant Roster
        viewBinding.ivEventRoster.onClick {
            eventNavigator.navigateToEventHomeScreen(GoToRoster(), activity)
        }.addTo(disposable)

        // Event view visibility
        disposable += eventSettingsViewModel.controlEventViewVisibility
            .subscribe(bjnScheduler.applyUIScheduler(), { showEventView ->
                viewBinding.apply {
                    ivEventChat.isEnabled = showEventView
                    ivEventRoster.isEnabled = showEventView
                }
                if (showEventView) {
                    updateParticipantBadgeColor(android.R.color.white, android.R.color.black)
                } else {
                    updateParticipantBadgeColor(android.R.color.darker_gray, android.R.color.white)
                }
            }, {
                throw it
            })

        // Participant count
        disposable += eventSettingsViewModel.participantCount
            .subscribe(bjnScheduler.applyUIScheduler(), { participantCount ->
                updateParticipantCount(participantCount.toString())
            }, {
                throw it
            })

        eventSettingsViewModel
            .unreadChatMessageNotification
            .rxObservable
            .map { it > 0 && eventSettingsViewModel.isChatCapable }
            ?.compose(bjnScheduler.applyUIScheduler())
            ?.subscribe({ hasUnread ->
                if (hasUnread) {
                    viewBinding.ivChatNotificationIndicator.visible()
                } else {
                    viewBinding.ivChatNotificationIndicator.gone()
                }
            }, {
                throw it
            })
            ?.addTo(disposable)

        viewBinding.tvEventTitle.text = eventSettingsViewModel.eventTitle
        // Need to move the TextView in case the title will overlap
        activity?.let {
            val constraintSet = ConstraintSet()
            val constraintLayout = viewBinding.eventSettingsRootView
            constraintSet.clone(constraintLayout)
            if (!it.isTablet()) {
                viewBinding.tvEventTitle.gravity = Gravity.START
                constraintSet.constrainWidth(
                    R.id.tvEventTitle,
                    ConstraintSet.MATCH_CONSTRAINT
                )
                constraintSet.connect(
                    R.id.tvEventTitle,
                    ConstraintSet.END,
                    R.id.visibleSpacer,
                    ConstraintSet.START
                )
                constraintSet.applyTo(constraintLayout)
            } else {
                val root = viewBinding.root
                if (ViewCompat.isLaidOut(root) && !root.isLayoutRequested) {
                    if (viewBinding.tvEventTitle.width > 0) {
                        // Constrain the title so it ends before the spacer
                        if (viewBinding.tvEventTitle.right > viewBinding.visibleSpacer.left) {
                            viewBinding.tvEventTitle.gravity = Gravity.END
                            constraintSet.constrainWidth(
                                R.id.tvEventTitle,
                                ConstraintSet.MATCH_CONSTRAINT
                            )
                            constraintSet.connect(
                                R.id.tvEventTitle,
                                ConstraintSet.END,
                                R.id.visibleSpacer,
                                ConstraintSet.START
                            )
                            constraintSet.applyTo(constraintLayout)
                        } else {
                            viewBinding.tvEventTitle.gravity = Gravity.CENTER
                        }
                    }
                } else {
                    // If it's not laid out yet, listen for layout and
                    // later do the calculation
                    root.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(
                            v: View,
                            left: Int,
                            top: Int,
                            right: Int,
                            bottom: Int,
                            oldLeft: Int,
                            oldTop: Int,
                            oldRight: Int,
                            oldBottom: Int
                        ) {
                            v.removeOnLayoutChangeListener(this)
                            if (viewBinding.tvEventTitle.width > 0) {
                                // Constrain the title so it ends before the spacer
                                if (viewBinding.tvEventTitle.right > viewBinding.visibleSpacer.left) {
                                    viewBinding.tvEventTitle.gravity = Gravity.END
                                    constraintSet.constrainWidth(
                                        R.id.tvEventTitle,
                                        ConstraintSet.MATCH_CONSTRAINT
                                    )
                                    constraintSet.connect(
                                        R.id.tvEventTitle,
                                        ConstraintSet.END,
                                        R.id.visibleSpacer,
                                        ConstraintSet.START
                                    )
                                    constraintSet.applyTo(constraintLayout)
                                } else {
                                    viewBinding.tvEventTitle.gravity = Gravity.CENTER
                                }
                            }
                        }
                    })
                }
            }
        }
    }

    private fun handleChatViewVisibility() {
        if (eventSettingsViewModel.isChatCapable) {
            viewBinding.ivEventChat.visible()
            if (eventSettingsViewModel.unreadChatMessageNotification.value > 0) {
                viewBinding.ivChatNotificationIndicator.visible()
            }
        } else {
            viewBinding.ivEventChat.gone()
        }
    }

    private fun observeMeetingModeState() {
        eventSettingsViewModel.eventModeState.observe(viewLifecycleOwner) {
            handleChatViewVisibility()
        }
    }

    private fun updateParticipantBadgeColor(backgroundColorRes: Int, textColorRes: Int) {
        viewBinding.tvEventParticipantCount.backgroundTintList =
            ColorStateList.valueOf(resources.getColor(backgroundColorRes))
        viewBinding.tvEventParticipantCount.setTextColor(resources.getColor(textColorRes))
    }

    private fun updateParticipantCount(count: String) {
        viewBinding.tvEventParticipantCount.text = count
    }

    companion object
}
