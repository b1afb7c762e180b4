/*
 * Draws a Material checkbox in the app's theme colours and, when a description is given, attaches
 * it to the checkbox's accessibility semantics.
 */
package com.ralnoren.ucaas.common.presentationlogic.composecomponent

import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics

import com.ralnoren.ucaas.common.theme.checkBoxSelectedColor
import com.ralnoren.ucaas.common.theme.checkMarkColor
import com.ralnoren.ucaas.common.theme.textColor
import com.ralnoren.ucaas.common.theme.ralnorenColors

@Composable
fun BjnCheckbox(
    checked: Boolean,
    contentDescription: String? = null,
    onCheckedChangeListener: (Boolean) -> Unit,
    modifier: Modifier,
    enabled: Boolean = true
) {
    // With no description, the plain Modifier adds nothing to semantics. The caller's modifier
    // stays first in the chain and this one is appended after it.
    val modifier1 = contentDescription?.let {
        Modifier.semantics {
            this.contentDescription = it
        }
    } ?: Modifier
    // The positional arguments are the checked state, the change callback, the modifier and the
    // enabled flag. The three theme colours go, in order, to the checked box, the unchecked box
    // and the check mark.
    Checkbox(
        checked,
        onCheckedChangeListener,
        modifier.then(modifier1),
        enabled,
        colors = CheckboxDefaults.colors(
            ralnorenColors.checkBoxSelectedColor,
            ralnorenColors.textColor,
            ralnorenColors.checkMarkColor
        )
    )
}
