package com.ralnoren.ucaas.calling.logs

import androidx.compose.runtime.Composable

/**
 * Composable content of the call logs screen that draws nothing.
 */
internal val emptyCallLogsScreenContent: @Composable () -> Unit = {}
