/*
 * Draws one read-only settings row: a fixed-width label, a thin vertical separator, then the value
 * in the remaining width, with an optional horizontal divider underneath. All sizes and colors
 * come from the theme's dimension and color objects, so rows built from this function line up with
 * each other.
 */
package com.ralnoren.ucaas.common.presentationlogic.profilesettings.editprofile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.ralnoren.ucaas.common.presentationlogic.composecomponent.BjnDivider
import com.ralnoren.ucaas.common.presentationlogic.composecomponent.BjnTextView
import com.ralnoren.ucaas.common.theme.ralnorenColors
import com.ralnoren.ucaas.common.theme.ralnorenDimension
import com.ralnoren.ucaas.common.theme.readOnlyTextColor
import com.ralnoren.ucaas.common.theme.separatorColor
import com.ralnoren.ucaas.common.theme.textColor

/**
 * When showDivider is false, the divider under the row is left out. A null value is drawn as empty
 * text, so the label and separator still appear.
 */
@Composable
fun LocaleOrTimeZoneUI(showDivider: Boolean = true, label: String, value: String?){
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // requiredHeight holds the row at the theme row size even if the parent's constraints
        // differ, so every row has the same height whatever its text.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .requiredHeight(ralnorenDimension.settingOptionsRowSize),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        )
        {
            // requiredWidth gives every label the same column width, so separators and values line
            // up across stacked rows; the start padding is applied inside that width, not added to
            // it.
            BjnTextView(
                text = label,
                modifier = Modifier
                    .requiredWidth(ralnorenDimension.localeOptionWidth)
                    .wrapContentHeight()
                    .padding(start = ralnorenDimension.screenSideMargin, top = 0.dp, end = 0.dp, bottom = 0.dp),
                color = ralnorenColors.textColor
            )

            BjnDivider(
                modifier = Modifier
                    .width(ralnorenDimension.separatorWidth)
                    .height(ralnorenDimension.separatorHeight),
                color = ralnorenColors.separatorColor
            )

            // Row measures its children in order without weights, so fillMaxWidth here takes only
            // the width left after the label and separator. Read-only text color marks the value
            // as not editable in this row.
            BjnTextView(
                text = value ?: "",
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(start = ralnorenDimension.screenSideMargin, top = 0.dp, end = 0.dp, bottom = 0.dp),
                color = ralnorenColors.readOnlyTextColor
            )
        }

        // The divider uses its default arguments and sits under the row inside the column, so
        // leaving it out does not change the row's height.
        if(showDivider)  BjnDivider()
    }
}
