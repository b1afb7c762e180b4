/*
 * Decides how many chat tabs a ViewPager2 shows and which chat fragment goes on each page.
 * `getItemCount` counts the enabled chats among moderator, public and backstage. `createFragment`
 * fills pages in the order public, backstage, moderator, skipping the chats that are off.
 * Backstage is only placed for presenters, while the count ignores `isPresenter`.
 */
package com.pelrarex.Base.presentationlogic.event.chat

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.pelrarex.Base.databinding.EventChatScreenLayoutBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import timber.log.Timber

class EventChatPagerAdapter(
    fragment: EventChatFragment,
    private val isModeratorChatEnabled: Boolean,
    private val isPublicChatEnabled: Boolean,
    private val isBackStageChatEnabled: Boolean,
    private val isPresenter: Boolean
) : FragmentStateAdapter(fragment) {

    override fun createFragment(position: Int): Fragment {
        // Page 0 takes public if enabled, else backstage if the viewer is a presenter with
        // backstage on, else moderator. Example: public off, backstage on, not a presenter:
        // moderator appears at page 0.
        val fragment: BaseFragment<EventChatScreenLayoutBinding> = when (position) {
            0 -> {
                if (isPublicChatEnabled) {
                    Timber.tag("EventChatPagerAdapter").i("Creating Public chat fragment")
                    //Create Public Chat Fragment
                    PublicChatFragment()
                } else if (isPresenter && isBackStageChatEnabled) {
                    Timber.tag("EventChatPagerAdapter").i("Creating Back Stage chat fragment")
                    //Create Back Stage chat Fragment
                    BackStageChatFragment()
                } else {
                    Timber.tag("EventChatPagerAdapter").i("Creating Mod chat fragment")
                    //Create Moderator Chat Fragment
                    ModeratorChatFragment()
                }
            }
            1 -> {
                // Backstage lands on page 1 only when public already took page 0 and the viewer is
                // a presenter with backstage enabled; otherwise page 1 is the moderator chat.
                if (isPublicChatEnabled && isPresenter && isBackStageChatEnabled) {
                    Timber.tag("EventChatPagerAdapter").i("Creating Backstage chat fragment")
                    //Create Back Stage chat Fragment
                    BackStageChatFragment()
                } else {
                    Timber.tag("EventChatPagerAdapter").i("Creating Private chat fragment")
                    //Create Private Chat Fragment
                    ModeratorChatFragment()
                }
            }
            // Page 2 exists only when the count is 3, that is, all three chats are enabled.
            2 -> {
                Timber.tag("EventChatPagerAdapter").i("Creating Private chat fragment")
                //Create Private Chat Fragment
                ModeratorChatFragment()
            }
            else -> {
                // Any position beyond the counted pages fails loudly instead of returning a
                // fragment.
                throw IndexOutOfBoundsException("No fragment added for position $position")
            }
        }
        return fragment
    }

    override fun getItemCount(): Int {
        return when {
            // Example: moderator and backstage on, public off: the second branch gives 2 pages.
            isModeratorChatEnabled && isPublicChatEnabled && isBackStageChatEnabled -> {
                SCREEN_ITEM_COUNT_3
            }
            (isModeratorChatEnabled && isPublicChatEnabled) || (isBackStageChatEnabled && isPublicChatEnabled) || (isBackStageChatEnabled && isModeratorChatEnabled) -> {
                SCREEN_ITEM_COUNT_2
            }
            isModeratorChatEnabled || isPublicChatEnabled || isBackStageChatEnabled -> {
                SCREEN_ITEM_COUNT_1
            }
            else -> {
                // With no chat enabled, the pager has no pages, so `createFragment` is never asked
                // for one.
                SCREEN_ITEM_COUNT_0
            }
        }
    }

    companion object {
        private const val SCREEN_ITEM_COUNT_0 = 0
        private const val SCREEN_ITEM_COUNT_1 = 1
        private const val SCREEN_ITEM_COUNT_2 = 2
        private const val SCREEN_ITEM_COUNT_3 = 3
    }
}
