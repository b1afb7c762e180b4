/*
 * Renders a tappable menu row and a vertical list of such rows. Each row shows an icon, a one-line
 * label from a string resource, an optional subtitle and an optional trailing arrow, and passes
 * the tapped MenuItem to onClick. The list forwards its height, arrow, color and callback settings
 * unchanged to every row and draws a divider only between consecutive rows.
 */
package com.pelvatix.messaging.ui.details

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.pelvatix.messaging.sdk.ui.R
import com.pelvatix.messaging.ui.model.MenuItem
import com.pelvatix.messaging.ui.themes.VZMCustomTypography
import com.pelvatix.messaging.ui.util.Divider

@Composable
fun ActionMenuCardItem(
    modifier: Modifier = Modifier,
    dataItem: MenuItem,
    itemHeight: Dp = 56.dp,
    shouldShowArrow: Boolean = true,
    color: Color = Color.Unspecified,
    onClick: (MenuItem) -> Unit = {},
) {

    // The label plus " card" is used twice, as the click action label and as the row's semantic
    // content description.
    val msgDetaisContentDescription = stringResource(dataItem.name) + " card"
    Row(
        modifier = modifier.height(itemHeight).clickable(onClickLabel = msgDetaisContentDescription) {
            onClick(dataItem)
        }.semantics {
            contentDescription = msgDetaisContentDescription
        },
        verticalAlignment = Alignment.CenterVertically
    ) {

        Image(
            painter = painterResource(dataItem.imageResId),
            contentDescription = stringResource(dataItem.name) + "  button",
            modifier = Modifier.padding(start = 16.dp).size(24.dp),
        )

        Text(
            text = stringResource(dataItem.name),
            modifier = Modifier.weight(1f).padding(start = 16.dp),
            color = color,
            maxLines = 1,
            style = VZMCustomTypography.btnLabelMedium
        )

        // An empty subtitle adds no Text at all, so no space is reserved for it.
        if(dataItem.subTitle.isNotEmpty()){
            Text(
                text = dataItem.subTitle,
                color = color,
                maxLines = 1,
                style = VZMCustomTypography.placeHolderSubTitleMedium
            )
        }

        if (shouldShowArrow) {
            Icon(
                imageVector = Icons.Default.KeyboardArrowRight,
                contentDescription = stringResource(R.string.vzm_right_arrow),
                modifier = Modifier.size(24.dp).padding(top = 2.dp),
                tint = color,
            )
            // The 12 dp end gap exists only together with the arrow, so rows without an arrow get
            // no trailing padding.
            Spacer(modifier = Modifier.width(12.dp))
        }
    }
}

// Usage: ActionMenuItemCard with a list of option
@Composable
fun ActionMenuCardItems(
    modifier: Modifier = Modifier,
    options: List<MenuItem>,
    itemHeight: Dp = 56.dp,
    shouldShowArrow: Boolean = true,
    color: Color = Color.Unspecified,
    onClick: (MenuItem) -> Unit = {},
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        options.forEachIndexed { index, item ->
            ActionMenuCardItem(
                modifier = Modifier,
                dataItem = item,
                itemHeight = itemHeight,
                shouldShowArrow = shouldShowArrow,
                color = color,
                onClick = onClick
            )
            // This skips the divider after the last item: three options get dividers after indexes
            // 0 and 1, two in total. An empty list renders an empty Column.
            if (index < options.size - 1) {
                // 56 dp is the 16 dp icon padding plus the 24 dp icon plus the 16 dp label
                // padding, so the divider starts in line with the label text.
                Divider(modifier = Modifier.padding(start = 56.dp))
            }
        }
    }
}
