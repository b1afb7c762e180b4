/*
 * Registers the messaging screens on a Compose navigation graph. Each builder call adds a route
 * pattern, its typed arguments and a content lambda that builds a destination object from the
 * constructor values and then calls it with the back stack entry. The class is itself a function
 * of NavGraphBuilder, so it can be passed wherever a NavHost graph lambda is expected. The only
 * state it shares is the listener, controller and callbacks handed to each destination.
 */
package com.pelvatix.messaging.ui

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.pelvatix.messaging.MessageAppListener

/**
 * Holds the values the destinations need. The nav controller goes to every screen and the app
 * listener to all but channel creation. hostAppBar reaches only the chat list, and
 * onBackKeyPressed only the screens that are given it below.
 */
internal class NavGraphBuilderBlock(
    private val app: MessageAppListener,
    private val navController: NavHostController,
    private val onBackKeyPressed: () -> Unit,
    private val hostAppBar: @Composable () -> Unit,
) : Function1<NavGraphBuilder, Unit> {
    override fun invoke(navGraphBuilder: NavGraphBuilder) {
        // All three ids here are query parameters, so a caller may leave any of them out as long
        // as its argument builder allows null or supplies a default. A new ConversationContent is
        // built on each composition of the entry and then invoked with it.
        navGraphBuilder.composable(
            route = "load/chat?chatId={chatId}&msgId={msgId}&groupId={groupId}",
            arguments = listOf(
                navArgument(
                    name = "groupId",
                    builder = NullableStringArgument(),
                ),
                navArgument(
                    name = "chatId",
                    builder = ChatIdArgument(),
                ),
                navArgument(
                    name = "msgId",
                    builder = MessageIdArgument(),
                ),
            ),
            content = { ConversationContent(app, navController, onBackKeyPressed)(it) },
        )
        navGraphBuilder.composable(
            route = "chat/list",
            arguments = emptyList(),
            content = { ChatsContent(app, hostAppBar, navController)(it) },
        )
        // id is a required path segment and msg_id an optional query parameter, so a caller
        // targets "chat/5" and can add "?msg_id=9" to pass a message id.
        navGraphBuilder.composable(
            route = "chat/{id}?msg_id={msg_id}",
            arguments = listOf(
                navArgument(
                    name = "id",
                    builder = LongTypeArgument,
                ),
                navArgument(
                    name = "msg_id",
                    builder = NullableArgument,
                ),
            ),
            content = { ChatMessagesContent(app, navController, onBackKeyPressed)(it) },
        )
        navGraphBuilder.composable(
            route = "chat/details/{id}",
            arguments = listOf(
                navArgument(
                    name = "id",
                    builder = LongTypeArgumentAlt,
                )
            ),
            content = { ChatDetailsDestination(app, navController)(it) },
        )
        navGraphBuilder.composable(
            route = "chat/new?contactId={contactId}",
            arguments = listOf(
                navArgument(
                    name = "contactId",
                    builder = nullableNavArgument,
                )
            ),
            content = { CreateChatDestination(app, navController, onBackKeyPressed)(it) },
        )

        // With no arguments list, the library default of no arguments applies, and this screen is
        // built from the nav controller alone.
        navGraphBuilder.composable(
            route = "channel/new",
            content = { CreateChannelDestination(navController)(it) },
        )
        // Here msg_id is a required path segment, unlike the optional query parameter of the same
        // name on the chat route.
        navGraphBuilder.composable(
            route = "chat/forward/{msg_id}",
            arguments = listOf(
                navArgument(
                    name = "msg_id",
                    builder = StringTypeArgument(),
                )
            ),
            content = { ForwardChatRoute(app, navController)(it) },
        )
        // userId must appear in the path, while file_path is an optional query parameter, as in
        // "contact/42?file_path=x".
        navGraphBuilder.composable(
            route = "contact/{userId}?file_path={file_path}",
            arguments = listOf(
                navArgument(
                    name = "userId",
                    builder = StringTypeArgument(),
                ),
                navArgument(
                    name = "file_path",
                    builder = EmptyStringDefaultArgument(),
                )
            ),
            content = { ContactProfileRoute(app, navController, onBackKeyPressed)(it) }
        )
    }
}

/** Body of a navigation destination, drawn for its back stack entry. */
internal typealias ComposableContent = @Composable (NavBackStackEntry) -> Unit
