/*
 * Shows the event's chats as tabs over a ViewPager2 in a full-screen dialog. The page adapter gets
 * the enablement flags, and the fragment builds the tab titles from the same flags, so the two
 * must list chats in the same order. The binding exists only between onCreateView and
 * onDestroyView.
 */
package com.pelrarex.Base.presentationlogic.event.chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.google.android.material.tabs.TabLayoutMediator
import com.pelrarex.Base.R
import com.pelrarex.Base.databinding.EventChatFragmentBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Full-screen event chat: one tab per enabled chat (public, backstage for presenters, moderator),
 * in the order of [EventChatPagerAdapter].
 */
class EventChatFragment : DialogFragment() {

    private val eventChatViewModel: EventChatViewModel by viewModel()
    private var binding: EventChatFragmentBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A full-screen theme with no title makes the dialog cover the whole screen instead of
        // floating.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Material_Light_NoActionBar_Fullscreen)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = EventChatFragmentBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The flags are read once, when the view is created, so the tabs do not change if the view
        // model's values change later.
        val publicChat = eventChatViewModel.isPublicChatEnabled
        val moderatorChat = eventChatViewModel.isModeratorChatEnabled
        val backStageChat = eventChatViewModel.isBackStageChatEnabled
        val presenter = eventChatViewModel.isPresenter
        // Same order as the pager adapter creates the pages.
        val titles = buildList {
            if (publicChat) add(R.string.everyone)
            if (presenter && backStageChat) add(R.string.backstage)
            // The moderator title is always last. For example, a presenter with backstage on and
            // public chat off gets [backstage, moderator].
            add(R.string.moderator)
        }
        binding?.run {
            tvChatTitle.text = getString(R.string.chat)
            viewPagerChat.adapter = EventChatPagerAdapter(
                this@EventChatFragment, moderatorChat, publicChat, backStageChat, presenter
            )
            // If the adapter has more pages than titles, any position past the list gets the
            // moderator title.
            TabLayoutMediator(tabLayoutChatGroup, viewPagerChat) { tab, position ->
                tab.text = getString(titles.getOrElse(position) { R.string.moderator })
            }.attach()
            ivChatClose.setOnClickListener { dismiss() }
        }
    }

    override fun onDestroyView() {
        // Clearing the binding keeps the fragment from holding the destroyed view while it stays
        // alive.
        binding = null
        super.onDestroyView()
    }
}
