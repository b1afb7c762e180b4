package com.ralnoren.ucaas.calling.logs

/**
 * Sealed class representing the different types of call log screens.
 */
sealed class CallLogsScreenType {
    /**
     * These are objects, so each screen type is a single instance.
     */
    object CallLogsWithDetailsAndFavorite : CallLogsScreenType()
    object CallLogs : CallLogsScreenType()
    object CallDetails : CallLogsScreenType()
}
