/*
 * Picks a single-pane or split-pane messaging layout and wraps it in the app theme with the host's
 * callback. The single-pane path locks the activity to portrait while it is shown and hands all
 * screens to NavigationGraph. The split path puts ChatsScreen in a narrow left column beside
 * NavigationGraph, and both use one NavHostController, so tapping a chat drives the right pane.
 * LockScreenOrientation uses findActivity to get from a possibly wrapped Context to the Activity,
 * saves its requested orientation and restores it on dispose.
 */
package com.pelvatix.messaging.ui

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.ActivityInfo
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.pelvatix.messaging.MessageAppListener
import com.pelvatix.messaging.common.log.VZMLogger
import com.pelvatix.messaging.ui.chat.ChatsScreen
import com.pelvatix.messaging.ui.themes.VerizonColors
import com.pelvatix.messaging.ui.themes.VerizonTheme

/**
 * Share of the row width given to the chat list in the split layout: a 1000dp row gives it 250dp,
 * and the rest minus the 1dp divider goes to the navigation graph.
 */
const val FRACTION = 0.25f
/**
 * Tag passed with each debug log call in this file.
 */
const val TAG = "MessagingApp"
/**
 * Composable function for Messaging.
 *
 * This Composable is responsible for Main Messaging Screen.
 *
 * @param callBack MessageAppListener
 *
 */
@Composable
fun MessagingApp(
    navController: NavHostController = rememberNavController(),
    hostAppBar: @Composable () -> Unit = {},
    onBackKeyPressed: () -> Unit,
    callBack: MessageAppListener,
) {
    // isTabletDevice reads LocalConfiguration, so a configuration change recomposes this and
    // re-evaluates the layout choice.
    val isTablet: Boolean = isTabletDevice()

    VZMLogger.debug(TAG, "app.nav: bundle: isTablet: $isTablet")
    VerizonTheme(appCallBack = callBack) {
        // Check if the device is a tablet
        if (isTablet) {
            // Load both ChatListScreen and ChatDetailScreen on the same screen for a tablet
            ChatListScreenWithDetails(
                navController,
                callBack,
                onBackKeyPressed,
                hostAppBar = hostAppBar,
            )
            // This runs during composition, so it repeats on every recomposition of the split
            // branch.
            callBack.showOrHideBottomBar(true)
        } else {
            VZMLogger.debug(TAG, "app.nav: loading as single pane")
            // The portrait lock holds only while this branch is in composition; leaving it runs
            // onDispose and puts back the previous orientation.
            LockScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            NavigationGraph(
                navController = navController,
                app = callBack,
                hostAppBar = hostAppBar,
                onBackKeyPressed = onBackKeyPressed,
            )
        }
    }
}

@Composable
fun LockScreenOrientation(orientation: Int) {
    val context = LocalContext.current

    // The Unit key applies the lock once on entry, so a different orientation argument passed on
    // recomposition is ignored until the effect leaves and re-enters.
    DisposableEffect(Unit) {
        // Find the activity from the context
        val activity = context.findActivity() ?: return@DisposableEffect onDispose {}

        // Save the current orientation
        val originalOrientation = activity.requestedOrientation

        // Lock the screen orientation
        activity.requestedOrientation = orientation

        // Restores the value saved on entry; when no Activity was found, the early return
        // registers an empty dispose, because nothing was changed.
        onDispose {
            // Reset orientation when leaving
            activity.requestedOrientation = originalOrientation
        }
    }
}

/**
 * Helper function to find the Activity from the context
 */
fun Context.findActivity(): Activity? =
    when (this) {
        is Activity -> this
        is ContextWrapper -> baseContext.findActivity()
        else -> null
    }

// Logs the screen width; always reports a handset layout
@Composable
private fun isTabletDevice(): Boolean {
    val configuration = LocalConfiguration.current
    // Width in density-independent pixels of the current configuration, which changes on rotation.
    val width = configuration.screenWidthDp
    VZMLogger.debug(TAG, "app.nav: maxWidth $width ")
    return false
}

// Loads both ChatListScreen and ChatDetailScreen in a split screen
@Composable
private fun ChatListScreenWithDetails(
    navController: NavHostController,
    callBack: MessageAppListener,
    onBackKeyPressed: () -> Unit,
    hostAppBar: @Composable () -> Unit
) {
    VZMLogger.debug(TAG, "app.nav: loading as split screen")

    // Left side for ChatListScreen
    Row(modifier = Modifier.fillMaxSize()) {
        ChatsScreen(
            Modifier.fillMaxWidth(FRACTION).fillMaxHeight(),
            onNavigate = { chat ->
                navigateToChatsScreen(navController, chat.id)
            },
            topAppBar = hostAppBar,
        )
        // Divider between the panels
        Divider(
            color = VerizonColors().border_color,
            modifier = Modifier.fillMaxHeight().width(1.dp)
        )
        // Starts at "chat/list", while the single-pane call passes no startDestination and so uses
        // NavigationGraph's default.
        NavigationGraph(
            navController = navController,
            app = callBack,
            hostAppBar = hostAppBar,
            onBackKeyPressed = onBackKeyPressed,
            startDestination = "chat/list"
        )
    }
}

@Composable
@Preview(name = "Phone View", widthDp = 480)
fun MessagingAppHandsetPreview() {
}

@Composable
@Preview(name = "Tablet View", widthDp = 600)
fun MessagingAppTabletPreview() {
}
