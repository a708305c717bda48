package com.brarero.common.compose

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModel
import com.brarero.common.mvvm.MvvmFragment

abstract class ComposeFragment<VM : ViewModel> : MvvmFragment<VM>() {

    @Composable
    abstract fun RootContent()

    /**
     * Final, so subclasses supply their UI only through RootContent. Each call builds a fresh
     * ComposeView, and requireContext throws if the fragment is not attached.
     */
    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = ComposeView(requireContext())
        view.setContent {
            RootContent()
        }
        return view
    }
}
