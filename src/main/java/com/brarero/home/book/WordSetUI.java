package com.brarero.home.book;

import android.os.Bundle;

import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.foundation.layout.WindowInsets_androidKt;
import androidx.compose.material3.ScaffoldKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.runtime.internal.StabilityInferred;
import androidx.compose.ui.graphics.Color;

import wordset.WordSetBody;

@StabilityInferred(parameters = 1)
public final class WordSetUI extends Hilt_WordSetUI<BookReciteVModel> {
    public static final int stabilityFlag;

    static {
        stabilityFlag = 0;
    }

    @Override
    public final void initData() {
        // A missing "ci" extra leaves pageIndex at 0.
        getVModel().pageIndex = getIntent().getIntExtra("ci", 0);
    }

    @Override
    public final void RootContent(Composer composer, int i) {
        // The group key must stay paired with endReplaceGroup below, or the composition becomes
        // unbalanced.
        composer.startReplaceGroup(1532898991);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1532898991, 0, -1, "com.brarero.home.book.WordSetUI.RootContent (WordSetUI.kt:72)");
        }
        Color.Companion companion = Color.Companion;
        // White for both container and content colour; the body is padded by the status bar insets
        // only.
        ScaffoldKt.Scaffold_TvnljyQ(null, null, null, null, null, 0, companion.getWhite_0d7_KjU(), companion.getWhite_0d7_KjU(), WindowInsets_androidKt.getStatusBars(WindowInsets.Companion, composer, 6), ComposableLambdaKt.rememberComposableLambda(1428446270, true, new WordSetBody(this), composer, 54), composer, 819462144, 63);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceGroup();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Runs on every creation, so words are loaded again after the activity is recreated.
        getVModel().loadWords(1, false);
    }
}
