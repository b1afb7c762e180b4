/*
 * Sets up the messaging navigation graph and the helpers that move between its routes.
 * NavigationGraph provides the app listener and nav controller as composition locals and hosts the
 * NavHost built by NavGraphBuilderBlock. It also collects route requests from MessageUiNavigator,
 * navigating to each and then resetting the navigator's data. handleBackKeyPressed pops the back
 * stack and hands control to the host callback when nothing could be popped. The navigate
 * functions build route strings from the private path and argument constants.
 */
package com.pelvatix.messaging.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import com.pelvatix.messaging.MessageAppListener
import com.pelvatix.messaging.common.log.VZMLogger
import kotlinx.coroutines.flow.collectLatest

/**
 * Legacy route and argument keys; the private ones still build the routes in the navigate
 * functions below.
 */
@Deprecated(message = "use com.pelvatix.messaging.ui.NavArgKey ")
private const val CHAT = "chat"
@Deprecated(message = "use com.pelvatix.messaging.ui.NavArgKey ")
private const val CHAT_DETAIL = "chat/details/"
@Deprecated(message = "use com.pelvatix.messaging.ui.NavArgKey ")
private const val CONTACT = "contact"
@Deprecated(message = "use com.pelvatix.messaging.ui.NavArgKey ")
private const val VCARD_FILE_ROUTE = "000000"

@Deprecated(message = "use com.pelvatix.messaging.ui.NavArgKey ")
const val ID = "id"

@Deprecated(message = "use com.pelvatix.messaging.ui.NavArgKey ")
const val MESSAGE_ID = "msg_id"

@Deprecated(message = "use com.pelvatix.messaging.ui.NavArgKey ")
const val FILEPATH = "file_path"

@Deprecated(message = "use com.pelvatix.messaging.ui.NavArgKey ")
const val CONTACTS_ID = "contactId"

@Deprecated(message = "use com.pelvatix.messaging.ui.NavArgKey ")
const val USER_ID = "userId"

/**
 * Reading this without a provider throws, so it is only usable inside NavigationGraph's
 * CompositionLocalProvider.
 */
val LocalAppCallback : ProvidableCompositionLocal<MessageAppListener> =
    compositionLocalOf { error("No callback provided!") }

/**
 * Likewise throws when read outside the provider set up in NavigationGraph.
 */
val LocalNavHostController :
        ProvidableCompositionLocal<NavHostController> = compositionLocalOf{ error("No navhost controller provided!") }
@Composable
fun  NavigationGraph(
    navController: NavHostController,
    app: MessageAppListener,
    hostAppBar: @Composable () -> Unit = {},
    onBackKeyPressed: ()-> Unit,
    startDestination: String = "chat/list"
) {
    // Keyed on Unit, so one collector starts with the composition and survives recompositions;
    // collectLatest cancels an unfinished handler when a newer route arrives.
    LaunchedEffect(Unit) {
        MessageUiNavigator.subscriberRouteChange().collectLatest{ data ->
            if (VZMLogger.IS_DEBUG_ENABLED) VZMLogger.debug(
                "MessagingApp",
                "ui.app.nav: subscriberRouteChange data $data"
            )
            // A null emission navigates nowhere but still reaches the reset below.
            data?.let {
                navController.navigate(it.route){
                    // Single-top stops a repeated request for the route already on top from
                    // stacking a duplicate entry.
                    launchSingleTop = true

                }
            }
            // Cleared after each emission, whether or not a route was navigated to.
            MessageUiNavigator.resetNavData()
        }


    }
    CompositionLocalProvider(LocalAppCallback provides app,
        LocalNavHostController provides navController){
        NavHost(navController, startDestination,
            builder = NavGraphBuilderBlock(
                app,navController,onBackKeyPressed,hostAppBar
            )
        )
    }

}
internal fun handleBackKeyPressed(navController: NavHostController,onBackKeyPressed: () -> Unit) {
    // Read before popping, so the log shows the route being left.
    val currentDestination = navController.currentBackStackEntry?.destination?.route
   var isPopBackStack =  navController.popBackStack()
    if (VZMLogger.IS_DEBUG_ENABLED) VZMLogger.debug(
        "msg.chat: onBack key pressed:popped $isPopBackStack $currentDestination"
    )
    // popBackStack returns false when nothing was popped, so the back press goes to the host
    // instead.
    if (!isPopBackStack) {
        onBackKeyPressed.invoke()
    }

}


internal val String.isContentUri : Boolean
    get() {
        return this.startsWith("file") || this.startsWith(
            "content"
        )
    }


/**
 * Example: id 42 navigates to "chat/42" with the shared chat options.
 */
fun navigateToChatsScreen(navController: NavHostController, id: Long){
    navController.navigate("${CHAT}/$id", NavigateToChatsOptions)
}
/**
 * Example: msgId 7 navigates to "chat/forward/7".
 */
fun navigateToForwardChatScreen(navController: NavHostController, msgId: Long){
    navController.navigate("${CHAT}/forward/$msgId", NavigateToForwardChatOptions)
}
fun NavHostController.navigateToProfileScreen(
    contactInfo: String
){
    if (VZMLogger.IS_DEBUG_ENABLED) VZMLogger.debug("ui.navigation: onSelectContactProfile contactInfo $contactInfo")
    // A file or content URI goes under the VCARD_FILE_ROUTE segment as the file_path query
    // argument, wrapped in braces.
    if (contactInfo.isContentUri){
        navigate("${CONTACT}/$VCARD_FILE_ROUTE?$FILEPATH={$contactInfo}")
    }
    else if (contactInfo.isNotEmpty()) {
        navigate("${CONTACT}/$contactInfo")
    }
}
