/*
 * Declares a Koin module that holds no definitions, so loading it registers nothing.
 */
@file:JvmName("UserModuleKt")

package com.pelrarex.Base.businesslogic.di

import org.koin.dsl.module

val userModule = module {
}
