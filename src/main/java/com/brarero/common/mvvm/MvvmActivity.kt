/*
 * Generic activity base that resolves its ViewModel from a type argument and fixes the startup
 * order. onCreate frees orientation on large screens and registers with the default EventBus only
 * when useEventBus returns true. It then calls ScreenHelper.setup and finally initData, so
 * subclass initData runs after that setup. onDestroy unregisters under the same check.
 */
package com.brarero.common.mvvm

import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.annotation.Keep
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import display.ScreenHelper
import java.lang.reflect.ParameterizedType
import kotlin.jvm.internal.AppGlobals
import org.greenrobot.eventbus.EventBus

/**
 *
 * 说明：MVVM + EventBus Activity基类，优化R8/D8下混淆问题
 */
@Keep
open class MvvmActivity<VM : ViewModel> : FragmentActivity() {


    /**
     * [使用委托方式创建] ViewModel
     */
    val vModel: VM by lazy {
        // 取子类声明的第一个泛型参数作为 ViewModel 类型
        val m = javaClass.genericSuperclass as ParameterizedType
        val argument = m.actualTypeArguments
        // The direct superclass must be parameterized with a concrete class first, e.g. FooUI :
        // ComposeMVVMActivity<FooVM>() yields FooVM. A type variable in that position fails this
        // cast.
        val cls = argument.first() as Class<VM>
        ViewModelProvider(this).get(cls)
    }

    /**
     * [初始化入参]
     */
    open fun initData() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (AppGlobals.isLargeScreen(this)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED  // 允许自由旋转
        }
        // 初始化App的Eventbus
        if (useEventBus()) {
            EventBus.getDefault().register(this)
        }

        ScreenHelper.setup(this)

        initData()
    }

    override fun onDestroy() {
        // 销毁App的Eventbus
        if (useEventBus()) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }

    /**
     * 说明：MVVM 是否使用 EventBus
     *
     * @return `true` 使用 EventBus
     */
    open fun useEventBus(): Boolean {
        return false
    }

}
