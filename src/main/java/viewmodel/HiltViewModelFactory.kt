package viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import di.AppComponent

/**
 * Builds each view model through its constructor, each parameter resolved by type: the
 * SavedStateHandle of the owner, else the component's dependency. A view model without one
 * constructor to inject is left to [delegate], the owner's default factory.
 */
class HiltViewModelFactory(
    private val component: AppComponent,
    private val delegate: ViewModelProvider.Factory
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        if (component.injectableConstructor(modelClass) == null) {
            return delegate.create(modelClass, extras)
        }
        return component.construct(modelClass) { type ->
            if (type == SavedStateHandle::class.java) extras.createSavedStateHandle() else null
        }
    }
}
