/*
 * Holds one shared composable lambda for slots that should show no content.
 */
package com.pelrarex.Base.presentationlogic.ucaas.dockmenupages.moreoptions

import androidx.compose.runtime.Composable

internal object ReorderMoreOptionsEmptyLambda {

    // Renders nothing.
    val `instance`: @Composable () -> Unit = {
    }
}
