package com.brarero.home.discover;

import android.os.Parcelable;

import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.foundation.layout.WindowInsets_androidKt;
import androidx.compose.material3.ScaffoldKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.runtime.internal.StabilityInferred;
import androidx.compose.ui.graphics.Color;
import androidx.lifecycle.ViewModelKt;

import com.brarero.protocol.bean.DiscoverExploreBean;

import coroutines.ClickableModifier;

import discoverui.ExploreBottomBarLambda;
import discoverui.ExploreContentLambda;
import discoverui.ExploreLoadLambda;
import discoverui.ExploreTopBarLambda;

import checks.AppLogger;

@StabilityInferred(parameters = 1)
public final class ExploreDetailsUI extends Hilt_ExploreDetailsUI<DiscoverVModel> {
    public static final int stabilityFlag;

    static {
        stabilityFlag = 0;
    }

    /**
     * Reads the intent again on each call; a missing "bean" extra fails the null check, and any
     * other parcelable type fails the cast.
     */
    public static final DiscoverExploreBean.ListBean getBean(ExploreDetailsUI exploreDetailsUI) {
        Parcelable parcelableExtra = exploreDetailsUI.getIntent().getParcelableExtra("bean");
        AppLogger.requireNotNull(parcelableExtra);
        return (DiscoverExploreBean.ListBean) parcelableExtra;
    }

    @Override
    public final void initData() {
        DiscoverVModel vModel = getVModel();
        // Runs in the view model scope, so loading is cancelled only when the view model is
        // cleared, not when the activity is recreated.
        ClickableModifier.launch(ViewModelKt.getViewModelScope(vModel), null, null, new ExploreLoadLambda(vModel, null), 3);
    }

    @Override
    public final void RootContent(Composer composer, int i) {
        // The group key must stay paired with endReplaceGroup below, or the composition becomes
        // unbalanced.
        composer.startReplaceGroup(-1134344755);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1134344755, 0, -1, "com.brarero.home.discover.ExploreDetailsUI.RootContent (ExploreDetailsUI.kt:60)");
        }
        Color.Companion companion = Color.Companion;
        long white_0d7_KjU = companion.getWhite_0d7_KjU();
        long white_0d7_KjU2 = companion.getWhite_0d7_KjU();
        // Safe-content insets keep the top bar, bottom bar and content clear of system bars and
        // cutouts.
        WindowInsets safeContent = WindowInsets_androidKt.getSafeContent(WindowInsets.Companion, composer, 6);
        // Unlike WordSetUI, this scaffold also supplies a top bar and a bottom bar.
        ScaffoldKt.Scaffold_TvnljyQ(null, ComposableLambdaKt.rememberComposableLambda(-353662575, true, new ExploreTopBarLambda(this), composer, 54), ComposableLambdaKt.rememberComposableLambda(-1536680110, true, new ExploreBottomBarLambda(this), composer, 54), null, null, 0, white_0d7_KjU2, white_0d7_KjU, safeContent, ComposableLambdaKt.rememberComposableLambda(-435892836, true, new ExploreContentLambda(this), composer, 54), composer, 819462576, 57);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceGroup();
    }
}
