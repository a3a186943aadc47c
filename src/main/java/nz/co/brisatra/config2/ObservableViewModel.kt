/*
 * Gives a ViewModel the data-binding Observable contract: callbacks added here go into a registry
 * that is created on first use, and notifyPropertyChanged sends the given binding id to each
 * registered callback.
 */
package nz.co.brisatra.config2

import androidx.databinding.Observable
import androidx.databinding.PropertyChangeRegistry
import androidx.lifecycle.ViewModel

open class ObservableViewModel : ViewModel(), Observable {
    
    private val callbacks: PropertyChangeRegistry by lazy { PropertyChangeRegistry() }
    
    override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        callbacks.add(callback)
    }
    
    override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        callbacks.remove(callback)
    }
    
    fun notifyPropertyChanged(fieldId: Int) {
        callbacks.notifyCallbacks(this, fieldId, null)
    }
}
