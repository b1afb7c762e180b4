/*
 * Builds a FileManager for Koin from the Android context held by the resolving scope.
 */
package com.pelvatix.messaging.core.di

import com.pelvatix.messaging.common.media.FileManager
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory for FileManager.
 */
internal object FileManagerFactory : (Scope, ParametersHolder) -> FileManager {
    override fun invoke(scope: Scope, parameters: ParametersHolder): FileManager {
        // Throws if Koin was started without registering an Android context.
        return FileManager(scope.androidContext())
    }
}
