package com.ralnoren.core.businesslogic.protect

import kotlinx.coroutines.CoroutineScope

/** App-wide holder of the mobile protection work, run in the application's [CoroutineScope]. */
class MobileProtectManager(private val coroutineScope: CoroutineScope)
