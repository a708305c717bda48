/*
 * Abstract Compose activity base. After MvvmActivity.onCreate has finished its setup, including
 * initData, it sets the window content to the subclass's RootContent.
 */
package com.brarero.common.compose

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModel
import com.brarero.common.mvvm.MvvmActivity

/**
 * 说明：Compose + MVVM + EventBus Activity基类
 */
abstract class ComposeMVVMActivity<VM : ViewModel> : MvvmActivity<VM>() {
    @Composable
    abstract fun RootContent()

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            RootContent()
        }
    }
}
