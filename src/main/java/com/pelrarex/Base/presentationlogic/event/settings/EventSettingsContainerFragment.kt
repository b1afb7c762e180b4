/*
 * Fills the top bar once, when the view is created. The title and the chat icon's visibility are
 * read from the activity-scoped EventSettingsContainerViewModel. A click on the icon opens the
 * chat through EventNavigator with the activity's fragment manager. These values are read, not
 * observed, so later changes to the title or chat settings do not reach this view.
 */
package com.pelrarex.Base.presentationlogic.event.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.rensatia.ui.util.extensions.onClick
import com.pelrarex.Base.databinding.EventSettingsContainerBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import com.pelrarex.Base.presentationlogic.event.navigation.EventNavigator
import io.reactivex.rxjava3.kotlin.addTo
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/** The attendee's top bar of the event screen: the event's title and, when the event has chat, the chat. */
class EventSettingsContainerFragment : BaseFragment<EventSettingsContainerBinding>() {

    private val eventSettingsViewModel: EventSettingsContainerViewModel by activityViewModel()
    private val eventNavigator by inject<EventNavigator>()

    override fun initialiseBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        setViewBindingInternal(EventSettingsContainerBinding.inflate(inflater, container, false))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.tvEventTitle.text = eventSettingsViewModel.eventTitle
        viewBinding.ivEventChat.visibility = if (eventSettingsViewModel.isChatCapable) View.VISIBLE else View.GONE
        viewBinding.ivEventChat.onClick {
            // A click while the fragment has no activity does nothing. The click subscription is
            // tied to the fragment's disposable.
            activity?.let { eventNavigator.onChatClicked(it.supportFragmentManager) }
        }.addTo(disposable)
    }
}
