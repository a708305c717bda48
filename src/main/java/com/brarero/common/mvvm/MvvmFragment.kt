/*
 * Fragment base whose viewModel getter reads the first type argument of the direct generic
 * superclass on every access. It then fetches the instance from viewModelHost's store, so
 * overriding the host to return the activity shares that activity's ViewModel.
 */
package com.brarero.common.mvvm

import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import java.lang.reflect.ParameterizedType

/**
 *
 * 说明：MVVM Fragment基类，优化R8/D8下混淆问题
 */
@Keep
open class MvvmFragment<VM : ViewModel> : Fragment() {

    val viewModel: VM
        get() {
            val m = javaClass.genericSuperclass as ParameterizedType
            val generic = m.actualTypeArguments
            val clazz = generic.first() as Class<VM>
            return ViewModelProvider(viewModelHost()).get(clazz)
        }

    open fun viewModelHost(): ViewModelStoreOwner {
        return this
    }
}
