/*
 * Shows the licence page: a header with a back arrow above a web view that loads the bundled
 * license.html asset. The system back gesture and the header arrow both call one lambda, which
 * pops the navigation back stack with navigateUp.
 */
package com.ralnoren.ucaas.common.presentationlogic.profilesettings.resourceportal

import com.ralnoren.ucaas.common.presentationlogic.composecomponent.BjnImageButton
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.res.painterResource
import com.ralnoren.ucaas.common.theme.ralnorenDimension
import android.webkit.WebViewClient
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import com.ralnoren.ucaas.common.R
import com.ralnoren.ucaas.common.presentationlogic.composecomponent.BjnWebView
import com.ralnoren.ucaas.common.presentationlogic.profilesettings.settingsutil.ScreenRootColumn
import com.ralnoren.ucaas.common.presentationlogic.utility.Header
import com.microsoft.intune.mam.client.widget.MAMWebView

@Composable
fun Licences(
    navController: NavController) {
    // Shared by BackHandler and the arrow button, so both back paths leave the screen the same
    // way.
    val onBackButtonPress = { navController.navigateUp() }
    BackHandler {
        onBackButtonPress.invoke()
    }
    ScreenRootColumn {
        Header(stringResource(id = R.string.licenses), true,
            leadingContent = {
                BjnImageButton(
                    { onBackButtonPress() },
                    Modifier.padding(start = ralnorenDimension.screenSideMargin),
                    painterResource(R.drawable.ucaas_back_navigation_arrow),
                    contentDescription = stringResource(R.string.back)
                )
            })

        val context = LocalContext.current
        // A WebViewClient is attached so page loads stay inside this view rather than going to an
        // external browser, and UTF-8 is the fallback encoding for pages that declare none.
        val myWebView = MAMWebView(context).apply {
            val wvclientobj: WebViewClient = WebViewClient()
            settings.defaultTextEncodingName = "utf-8"
            webViewClient = wvclientobj
            webViewClient = WebViewClient()
        }
        BjnWebView(
            webView = myWebView, url = "file:///android_asset/license.html", Modifier.fillMaxSize())
    }
}
