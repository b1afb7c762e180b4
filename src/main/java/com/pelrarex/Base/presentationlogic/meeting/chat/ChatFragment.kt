/*
 * A full-screen DialogFragment that holds the chat: a two-page ViewPager2 (public chat, then
 * private chat) whose tabs are labelled by TabLayoutMediator, plus a close button that dismisses
 * it. The binding exists only between onCreateView and onDestroyView.
 */
package com.pelrarex.Base.presentationlogic.meeting.chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import com.pelrarex.Base.R
import com.pelrarex.Base.databinding.ChatBinding
import com.pelrarex.Base.presentationlogic.meeting.chat.privatechat.PrivateChatFragment
import com.pelrarex.Base.presentationlogic.meeting.chat.publicchat.PublicChatFragment

/**
 * Full-screen in-meeting chat: a public and a private tab; a private conversation opens over them
 * in containerPrivateChatScreen (see [ChatNavigator]).
 */
class ChatFragment : DialogFragment() {

    private var binding: ChatBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate so that the style applies before the dialog is built; it gives a
        // full-screen dialog with no title and no action bar.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Material_Light_NoActionBar_Fullscreen)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ChatBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.run {
            tvChatTitle.text = getString(R.string.chat)
            // The pages belong to this fragment, so they are child fragments; position 0 is the
            // public chat and any other position is the private chat.
            viewPagerChat.adapter = object : FragmentStateAdapter(this@ChatFragment) {
                override fun getItemCount() = 2
                override fun createFragment(position: Int): Fragment =
                    if (position == 0) PublicChatFragment() else PrivateChatFragment()
            }
            // The tab labels use the same position rule as createFragment, so each tab matches its
            // page.
            TabLayoutMediator(tabLayoutChatGroup, viewPagerChat) { tab, position ->
                tab.text = getString(if (position == 0) R.string.everyone else R.string.private_chat)
            }.attach()
            ivChatClose.setOnClickListener { dismiss() }
        }
    }

    override fun onDestroyView() {
        // Cleared so that the destroyed view hierarchy is not held while the fragment itself lives
        // on.
        binding = null
        super.onDestroyView()
    }
}
