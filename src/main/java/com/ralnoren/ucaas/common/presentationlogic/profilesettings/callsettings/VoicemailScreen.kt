/*
 * Lays out a voicemail settings screen as a header with a back button, a greeting section and a
 * preview section holding a slider. Both the system back press and the header's back button call
 * navigateUp on the supplied NavController, so the two exits behave the same. The slider position
 * lives in saveable state owned by this composable: each drag writes it and triggers
 * recomposition, and no other code receives the value.
 */
package com.ralnoren.ucaas.common.presentationlogic.profilesettings.callsettings

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController

import com.ralnoren.ucaas.common.R
import com.ralnoren.ucaas.common.presentationlogic.composecomponent.BjnSlider
import com.ralnoren.ucaas.common.presentationlogic.composecomponent.BjnTextView
import com.ralnoren.ucaas.common.presentationlogic.profilesettings.settingsutil.ScreenRootColumn
import com.ralnoren.ucaas.common.presentationlogic.utility.Header
import com.ralnoren.ucaas.common.presentationlogic.composecomponent.BjnImageButton
import androidx.compose.ui.res.painterResource
import com.ralnoren.ucaas.common.theme.backgroundColor
import com.ralnoren.ucaas.common.theme.ralnorenColors
import com.ralnoren.ucaas.common.theme.ralnorenDimension
import com.ralnoren.ucaas.common.theme.ralnorenTypography
import com.ralnoren.ucaas.common.theme.metaData2
import com.ralnoren.ucaas.common.theme.profileBackgroundColor

import java.util.Locale

/**
 * Stateless apart from the saved slider value; all layout sizes, colours and typography come from
 * the ralnoren theme objects, so changing spacing means editing those dimensions rather than this
 * function.
 */
@Composable
fun VoiceMailScreen(navController : NavController) {
    //Handling navigation while back press.
    BackHandler {
        // BackHandler intercepts the system back gesture only while this composable is in the
        // composition, and it uses the same navigateUp call as the toolbar button, so any change
        // to exit behaviour must be made in both places.
        navController.navigateUp()
    }

    // rememberSaveable keeps the Float in saved instance state, so the slider position survives
    // rotation and activity recreation, not just recomposition; it starts at 0f on first entry. As
    // a MutableState, every write from onValueChange recomposes the readers of its value.
    val sliderStateFlow : MutableState<Float> = rememberSaveable{
        mutableStateOf(0f)
    }


    ScreenRootColumn {
        //Toolbar
        Header(
            headerLabel = stringResource(id = R.string.voiceMail),
            leadingContent = {
                BjnImageButton(
                    { navController.navigateUp() },
                    Modifier.padding(start = ralnorenDimension.screenSideMargin),
                    painterResource(R.drawable.ucaas_back_navigation_arrow),
                    contentDescription = stringResource(R.string.back)
                )
            },
        )
        //Greeting
        Spacer(modifier = Modifier.height(ralnorenDimension.voiceMailTopMargin))
        // Locale.ROOT makes the uppercasing independent of the device language, so a locale such
        // as Turkish cannot change how letters like "i" are converted in the label.
        BjnTextView(
            stringResource(id = R.string.greeting_label).uppercase(Locale.ROOT),
            modifier = Modifier
                .wrapContentWidth()
                .wrapContentHeight()
                .padding(
                    start = ralnorenDimension.screenSideMargin,
                    bottom = ralnorenDimension.callNotificationTitleBottomMargin
                ),
            style = ralnorenTypography.metaData2
        )

        // wrapContentSize sizes the surface to its column, so the themed background covers only
        // the greeting block rather than the full width.
        Surface(
            modifier = Modifier.wrapContentSize(),
            color = ralnorenColors.backgroundColor
        ) {
            Column(
                modifier = Modifier
                    .padding(ralnorenDimension.contactInfoPadding)
            ) {
                // Shows the text from the empty_label string resource in the greeting block.
                BjnTextView(
                    text = stringResource(id = R.string.empty_label),
                    modifier = Modifier
                        .wrapContentWidth()
                        .wrapContentHeight()
                )
                // This spacer gives the greeting block its height below the text, so the block
                // keeps the voicemailGreetingTextContent height even when the text is short.
                Spacer(modifier = Modifier.height(ralnorenDimension.voicemailGreetingTextContent))
            }

        }
        Spacer(modifier = Modifier.height(ralnorenDimension.telephoneNumberLabelTopMargin))
        // Uses the same uppercasing, start padding and bottom margin as the greeting label, so
        // both section titles line up on the screen's side margin.
        BjnTextView(
            stringResource(id = R.string.preview_with_telephone_number).uppercase(
                Locale.ROOT
            ),
            modifier = Modifier
                .wrapContentWidth()
                .wrapContentHeight()
                .padding(
                    start = ralnorenDimension.screenSideMargin,
                    bottom = ralnorenDimension.callNotificationTitleBottomMargin
                ),
            style = ralnorenTypography.metaData2
        )

        //Preview Greeting with telephone number
        Column(
            modifier = Modifier
                .background(Color.White)
                .fillMaxWidth()
                .requiredHeight(ralnorenDimension.previewGreetingSliderContainerHeight)
                .padding(ralnorenDimension.greetingContainerHeight),
            verticalArrangement = Arrangement.Top,
        ) {

            //Slider composable
            val sliderShape = RoundedCornerShape(ralnorenDimension.sliderBackgroundRoundedCornerRadius)
            // Modifier order matters here: the padding is applied first, so the clip and the
            // rounded background cover only the inset area, leaving the padding transparent around
            // the shape. The slider inside fills that width minus sliderMargin on each side and
            // reads and writes the saved slider state directly.
            Box(
                modifier = Modifier
                    .wrapContentSize()
                    .padding(ralnorenDimension.sliderBoxPadding)
                    .clip(sliderShape)
                    .background(ralnorenColors.profileBackgroundColor),
            ) {
                //Slider Control
                BjnSlider(
                    value = sliderStateFlow.value,
                    onValueChange = {
                        sliderStateFlow.value = it
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = ralnorenDimension.sliderMargin,
                            end = ralnorenDimension.sliderMargin
                        ),
                    onValueChangeFinished = {
                    }
                )

            }
        }
    }
}
