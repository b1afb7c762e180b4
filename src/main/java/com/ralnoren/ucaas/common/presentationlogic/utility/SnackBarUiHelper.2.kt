package com.ralnoren.ucaas.common.presentationlogic.utility

import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun showSnackBar(snackState: SnackbarHostState, snackScope: CoroutineScope, message: String) {
    // The Unit key launches this once per entry into composition, so a new message on
    // recomposition is not shown.
    LaunchedEffect(Unit) {
        snackScope.launch {
            snackState.showSnackbar(message)
        }
    }
}
