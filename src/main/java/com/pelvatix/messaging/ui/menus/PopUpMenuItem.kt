/*
 * Draws one row of a dropdown popup menu from a MenuItem and reports a tap on it through
 * onPopupMenuSelect. The row shows a check icon when the item is checked, otherwise a blank of the
 * same width, then the item's label. A divider follows every row except the last, so a caller
 * looping over items passes isLastIndex true only for the final one.
 */
package com.pelvatix.messaging.ui.menus

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import com.pelvatix.messaging.sdk.ui.R
import com.pelvatix.messaging.ui.model.MenuItem
import com.pelvatix.messaging.ui.themes.VZMCustomTypography

@Composable
fun PopUpMenuItem(
    item: MenuItem,
    isLastIndex: Boolean,
    onPopupMenuSelect: (MenuItem) -> Unit,
    style: TextStyle = VZMCustomTypography.popupItemRegular
) {
    // The test tag is the resolved label string, so it follows the current locale.
    DropdownMenuItem(
        onClick = { onPopupMenuSelect(item) },
        modifier = Modifier.testTag(stringResource(id = item.name))
    ) {
        if (item.isChecked) {
            Image(
                painter = painterResource(id = R.drawable.ic_right),
                contentDescription = stringResource(R.string.vzm_filter_option_check),
                modifier = Modifier.size(18.dp)
            )
        } else {
            // The 18 dp blank matches the icon width, keeping labels aligned across checked and
            // unchecked rows.
            Spacer(modifier = Modifier.width(18.dp))
        }
        Spacer(modifier = Modifier.width(16.dp))
        Text(
            modifier = Modifier
                .defaultMinSize(minWidth = 174.dp),
            text = stringResource(id = item.name),
            color = MaterialTheme.colors.onSurface,
            style = style
        )
    }
    // The divider is emitted outside DropdownMenuItem, so it sits below the row in the caller's
    // menu and is not part of the clickable area.
    if (isLastIndex.not()) {
        Divider()
    }
}
