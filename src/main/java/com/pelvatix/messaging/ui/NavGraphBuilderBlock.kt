package com.pelvatix.messaging.ui

import androidx.compose.runtime.Composable
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.pelvatix.messaging.MessageAppListener

/**
 * Graph-building lambda passed to a NavHost. Each route string must match the one given to
 * navigate(), placeholders included.
 */
internal class NavGraphBuilderBlock(
    private val app: MessageAppListener,
    private val navController: NavHostController,
    private val onBackKeyPressed: () -> Unit,
    private val hostAppBar: @Composable () -> Unit,
) : Function1<NavGraphBuilder, Unit> {
    override fun invoke(navGraphBuilder: NavGraphBuilder) {
        // Every argument here is a query parameter, so a caller may leave any of them out of the
        // route.
        navGraphBuilder.composable(
            route = "load/chat?chatId={chatId}&msgId={msgId}&groupId={groupId}",
            arguments = listOf(
                navArgument(
                    name = "groupId",
                    builder = GroupIdArgument,
                ),
                navArgument(
                    name = "chatId",
                    builder = ChatIdArgument,
                ),
                navArgument(
                    name = "msgId",
                    builder = MsgIdArgument,
                ),
            ),
            content = ChatLoadScreen(app, navController, onBackKeyPressed),
        )
        navGraphBuilder.composable(
            route = "chat/list",
            arguments = emptyList(),
            content = ChatListScreen(app, hostAppBar, navController),
        )
        // id is a required path segment, while msg_id is an optional query parameter.
        navGraphBuilder.composable(
            route = "chat/{id}?msg_id={msg_id}",
            arguments = listOf(
                navArgument(
                    name = "id",
                    builder = ChatIdPathArgument,
                ),
                navArgument(
                    name = "msg_id",
                    builder = ChatMsgIdArgument,
                ),
            ),
            content = ChatScreen(app, navController, onBackKeyPressed),
        )
        navGraphBuilder.composable(
            route = "chat/details/{id}",
            arguments = listOf(
                navArgument(
                    name = "id",
                    builder = ChatDetailsIdArgument,
                )
            ),
            content = ChatDetailsScreen(app, navController),
        )
        navGraphBuilder.composable(
            route = "chat/new?contactId={contactId}",
            arguments = listOf(
                navArgument(
                    name = "contactId",
                    builder = ContactIdArgument,
                )
            ),
            content = NewChatScreen(app, navController, onBackKeyPressed),
        )

        navGraphBuilder.composable(
            route = "channel/new",
            content = NewChannelScreen(navController),
        )
        // Unlike the chat route, msg_id is a path segment here, so it must always be supplied.
        navGraphBuilder.composable(
            route = "chat/forward/{msg_id}",
            arguments = listOf(
                navArgument(
                    name = "msg_id",
                    builder = ForwardMsgIdArgument,
                )
            ),
            content = ForwardChatScreen(app, navController),
        )
        // userId is required in the path, while file_path is an optional query parameter.
        navGraphBuilder.composable(
            route = "contact/{userId}?file_path={file_path}",
            arguments = listOf(
                navArgument(
                    name = "userId",
                    builder = UserIdArgument,
                ),
                navArgument(
                    name = "file_path",
                    builder = FilePathArgument,
                )
            ),
            content = ContactScreen(app, navController, onBackKeyPressed)
        )
    }
}
