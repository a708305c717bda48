package com.brarero.home.discover

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.safeContent
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.viewModelScope
import com.brarero.protocol.bean.DiscoverExploreBean
import discoverui.ExploreBottomBar
import discoverui.ExploreContent
import discoverui.ExploreTopBar
import discoverui.LoadExploreTask
import kotlinx.coroutines.launch

class ExploreDetailsUI : Hilt_ExploreDetailsUI<DiscoverVModel>() {

    override fun initData() {
        // Runs in the view model scope, so loading is cancelled only when the view model is
        // cleared, not when the activity is recreated.
        vModel.viewModelScope.launch(block = LoadExploreTask(vModel, getBean(this).id, null))
    }

    @Composable
    override fun RootContent() {
        // Safe-content insets keep the top bar, bottom bar and content clear of system bars and
        // cutouts.
        // Unlike WordSetUI, this scaffold also supplies a top bar and a bottom bar.
        Scaffold(
            topBar = { ExploreTopBar(this) },
            bottomBar = { ExploreBottomBar(this) },
            containerColor = Color.White,
            contentColor = Color.White,
            contentWindowInsets = WindowInsets.safeContent,
        ) { innerPadding ->
            ExploreContent(this, innerPadding)
        }
    }

    companion object {
        /**
         * Reads the intent again on each call; a missing "bean" extra fails the null check, and any
         * other parcelable type fails the cast.
         */
        @JvmStatic
        fun getBean(ui: ExploreDetailsUI): DiscoverExploreBean.ListBean =
            requireNotNull(ui.intent.getParcelableExtra<DiscoverExploreBean.ListBean>("bean"))
    }
}
