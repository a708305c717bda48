package dimens

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.runtime.Composable

/** Padding that keeps a bottom bar above the system navigation bar. */
val BottomBarPadding: PaddingValues
    @Composable get() = WindowInsets.navigationBars.asPaddingValues()
