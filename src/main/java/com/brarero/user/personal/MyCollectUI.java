package com.brarero.user.personal;

import content.RootContentLambda;

import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.foundation.layout.WindowInsets_androidKt;
import androidx.compose.material3.ScaffoldKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.runtime.internal.StabilityInferred;
import androidx.compose.ui.graphics.Color;

import com.alibaba.android.arouter.facade.annotation.Route;

@StabilityInferred(parameters = 1)
@Route(path = "/user/personal/collect")
public final class MyCollectUI extends Hilt_MyCollectUI<MyCollectVModel> {
    public static final int $stable;

    @Override
    public final void initData() {
        getVModel().pager.refresh();
    }

    @Override
    public final void RootContent(Composer $composer, int $changed) {
        // The group key matches the trace key. Every exit must reach endReplaceGroup below, or the
        // composer's group stack is left unbalanced.
        $composer.startReplaceGroup(-157085222);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-157085222, 0, -1,
                    "com.brarero.user.personal.MyCollectUI.RootContent (MyCollectUI.kt:44)");
        }
        WindowInsets statusBars = WindowInsets_androidKt.getStatusBars(WindowInsets.Companion, $composer, 6);
        Color.Companion companion = Color.Companion;
        // White scaffold padded by the status bar insets
        ScaffoldKt.Scaffold_TvnljyQ(null, null, null, null, null, 0, companion.getWhite_0d7_KjU(),
                companion.getWhite_0d7_KjU(), statusBars,
                ComposableLambdaKt.rememberComposableLambda(-1540997015, true, new RootContentLambda(this), $composer, 54),
                $composer, 819462144, 63);
        // This ends the trace event opened above, and only while tracing is on.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        // This must run whether or not tracing is on, to close the group opened at the top.
        $composer.endReplaceGroup();
    }

    static {
        $stable = 0;
    }
}
