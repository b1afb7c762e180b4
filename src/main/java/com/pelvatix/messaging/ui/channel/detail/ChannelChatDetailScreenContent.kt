/*
 * Builds the body of a channel's detail list: when invoked with a LazyListScope, it appends up to
 * five items in a fixed order, each bound to the same channel and modifier. Taps go to the
 * constructor's callbacks with the channel or its id, so this class only renders and routes.
 * Whether the leave section appears depends on the MutableState's value at the time the content is
 * built.
 */
package com.pelvatix.messaging.ui.channel.detail

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import com.pelvatix.messaging.sdk.repo.model.Chat
import com.pelvatix.messaging.ui.details.ActionMenuCardItem
import com.pelvatix.messaging.ui.details.ActionMenuCardItems
import com.pelvatix.messaging.ui.model.MenuItem
import com.pelvatix.messaging.ui.model.MenuType
import com.pelvatix.messaging.ui.themes.VerizonColors

internal class ChannelChatDetailScreenLambdaa(private val modifier : Modifier, private val channel : Chat, private val showChannelInfo : (Chat) -> Unit, private val notificationOption : MenuItem, private val showNotificationSetting : (Chat) -> Unit, private val moreOptions : List<MenuItem>, private val openConversationMediaPreview : (Long) -> Unit, private val groupOptions : List<MenuItem>, private val addParticipants : (Chat) -> Unit, private val viewParticipants : (Chat) -> Unit, private val showLeaveOptionState : MutableState<Boolean>, private val channelOption : List<MenuItem>, private val onLeaveChannel : (Chat) -> Unit) : (LazyListScope) -> Unit  {

    
    /**
     * Items are added in display order: info card, notification row, more options, group options,
     * then the optional leave section.
     */
    override fun invoke(lazyColumn: LazyListScope) {
        lazyColumn.item {
            ChannelInfoCard( modifier,
                channel,
                showChannelInfo)
        }
        
        lazyColumn.item(content =  {
            ActionMenuCardItem(modifier,
                notificationOption,
                onClick = { showNotificationSetting(channel) })
        })

        // A tap on any entry in moreOptions opens the media preview with channel.id, because the
        // clicked item's menuType is never checked.
        lazyColumn.item(content =  {
            ActionMenuCardItems(modifier,
                moreOptions,
                onClick = {
                    openConversationMediaPreview(channel.id)
                })
        })

        // Only ADD_PARTICIPANT and VIEW_PARTICIPANT do anything; any other menu type in
        // groupOptions is ignored on tap.
        lazyColumn.item(content =  {
            ActionMenuCardItems(modifier,
                groupOptions,
                onClick = {
                    when(it.menuType) {
                        MenuType.ADD_PARTICIPANT -> {
                            addParticipants(channel)
                        }
                        MenuType.VIEW_PARTICIPANT -> {
                            viewParticipants(channel)
                        }
                        else -> {}
                    }
                })
        })

        // When this is false, no leave item is added at all, so the list has four items instead of
        // five.
        if (showLeaveOptionState.value) {
            lazyColumn.item(content =  {
                ActionMenuCardItems(modifier,
                    channelOption,
                    color = VerizonColors.defaultLightColors().text_color_error,
                    onClick = {
                        when (it.menuType) {
                            // Only LEAVE_CHANNEL calls onLeaveChannel; other entries in
                            // channelOption do nothing.
                            MenuType.LEAVE_CHANNEL -> {
                                onLeaveChannel(channel)

                            }
                            else -> {}
                        }
                    })
            })
        }
    }
}
