package com.ralnoren.ucaas.calling.logs.voicemail

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.ralnoren.ucaas.calling.logs.base.NoLogs
import com.ralnoren.ucaas.common.R

// Empty state shown when there are no voice mails
internal val VoiceMailsNoLogsLambda: @Composable () -> Unit = {
    NoLogs(
        stringResource(R.string.no_voice_mails),
        stringResource(R.string.no_voice_mail_desc)
    )
}
