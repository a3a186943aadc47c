/*
 * Creates ViewModels from an injected map of providers. An exact class match is used first,
 * otherwise the first entry whose key is a subclass of the requested class, in the map's iteration
 * order. With no match it throws IllegalArgumentException.
 */
package nz.co.brisatra.config2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

@Singleton
class ViewModelFactory @Inject constructor(private val viewModels: MutableMap<Class<out ViewModel>, Provider<ViewModel>>) :
    ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        var provider = viewModels[modelClass]
        if (provider == null) {
            val entry = viewModels.entries.firstOrNull {
                modelClass.isAssignableFrom(it.key)
            }
            provider = entry?.value
            if (provider == null) {
                throw IllegalArgumentException("unknown model class $modelClass")
            }
        }
        // Any exception from the provider is rethrown wrapped in RuntimeException.
        return try {
            provider.get() as T
        } catch (e: Exception) {
            throw RuntimeException(e)
        }
    }
}
