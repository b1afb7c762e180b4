/*
 * Creates ViewModels from a map of classes to injected providers. It first looks up the exact
 * class, then takes the first registered subtype, so a request for a supertype can be served by a
 * registered subclass.
 */
package app.meeting.factories.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider

abstract class ViewModelFactory(private val viewModelCreators: Map<Class<out ViewModel>, Provider<ViewModel>>) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        var creator: Provider<ViewModel>? = viewModelCreators[modelClass]

        if (creator == null) {
            // No exact match; fall back to the first creator registered for a
            // subtype of modelClass.
            creator = viewModelCreators.entries.firstOrNull {
                modelClass.isAssignableFrom(it.key)
            }?.value
        }

        // Neither lookup found a provider, so the request fails instead of returning null.
        if (creator == null) {
            throw IllegalArgumentException("unknown model class $modelClass")
        }

        try {
            return (creator.get() as T)
        } catch (e: Exception) {
            throw RuntimeException(e)
        }
    }
}
