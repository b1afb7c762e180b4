/*
 * Names the app module and exposes its shared Koin module builder.
 */
package com.rensatia.di

import com.rensatia.RalnoRenContext
import org.koin.core.module.Module

const val APP_MODULE = "AppModule"

val appModule: (ralnoRenContext: RalnoRenContext) -> Module = AppModuleInitializer.instance
