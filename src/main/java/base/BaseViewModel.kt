package base

import androidx.lifecycle.ViewModel

/**
 * The view models' base. It holds the one dependency a view model is built with (its repository,
 * or the Application), as [repo] and, under its other name, [repository].
 */
abstract class BaseViewModel(val repo: Any) : ViewModel() {
    val repository: Any
        get() = repo
}
