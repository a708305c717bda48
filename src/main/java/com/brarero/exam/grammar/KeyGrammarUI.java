package com.brarero.exam.grammar;

import M0.ModifierExtensions;

import N0.HeaderBarComposable;

import A0.ComposeHelpers;

import androidx.compose.animation.LayoutNodeUpdater;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.foundation.layout.WindowInsetsPadding_androidKt;
import androidx.compose.runtime.Applier;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.Updater;
import androidx.compose.runtime.internal.StabilityInferred;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.lifecycle.ViewModelKt;

import com.alibaba.android.arouter.facade.annotation.Route;

import g.ClickableModifier;

import g1.KeyGrammarList;
import g1.LoadGrammarJob;

import k2.ComposeNodeFactory;
import k2.ComposeNodeMeasure;

import s1.AppLogger;

@StabilityInferred(parameters = 1)
@Route(path = "/exam/index/grammar")
public final class KeyGrammarUI extends Hilt_KeyGrammarUI<KeyGrammarVModel> {
    public KeyGrammarUI() {
    }

    @Override
    public final void initData() {
        KeyGrammarVModel vModel = getVModel();
        // A missing "grade" extra becomes 0, and that value is passed to LoadGrammarJob unchanged.
        int grade = getIntent().getIntExtra("grade", 0);
        // Loading runs in the ViewModel's scope, so it outlives configuration changes and stops
        // when the ViewModel is cleared.
        ClickableModifier.launch(ViewModelKt.getViewModelScope(vModel), null, null, new LoadGrammarJob(vModel, grade, null), 3);
    }

    @Override
    public final void RootContent(Composer $composer, int $changed) {
        // The group opened here must be closed by the endReplaceGroup at the end of the method;
        // every path below reaches it.
        $composer.startReplaceGroup(1120151911);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1120151911, 0, -1, "com.brarero.exam.grammar.KeyGrammarUI.RootContent (KeyGrammarUI.kt:27)");
        }
        Modifier.Companion companion = Modifier.Companion;
        Modifier modifier = ModifierExtensions.rootModifier(companion);
        // Column layout: header bar above the grammar list
        MeasurePolicy policy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(),
                Alignment.Companion.getStart(), $composer, 0);
        int currentCompositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash($composer, 0);
        CompositionLocalMap currentCompositionLocalMap = $composer.getCurrentCompositionLocalMap();
        Modifier materializedModifier = ComposedModifierKt.materializeModifier($composer, modifier);
        ComposeUiNode.Companion nodeCompanion = ComposeUiNode.Companion;
        ComposeNodeFactory constructor = nodeCompanion.getConstructor();
        // Creating a layout node needs an applier, so any other applier is reported before
        // startReusableNode.
        if (!($composer.getApplier() instanceof Applier)) {
            ComposablesKt.invalidApplier();
        }
        $composer.startReusableNode();
        // On first composition the column node is created; on recomposition the existing node is
        // reused in place.
        if ($composer.getInserting()) {
            $composer.createNode(constructor);
        } else {
            $composer.useNode();
        }
        Composer updater = Updater.constructor_impl($composer);
        ComposeNodeMeasure setKeyHash = LayoutNodeUpdater.setPolicyAndLocals(nodeCompanion, updater, policy, updater, currentCompositionLocalMap);
        // The key hash is written only when inserting or when it changed, so an unchanged hash
        // causes no write on recomposition.
        if (updater.getInserting() || !AppLogger.areEqual(updater.rememberedValue(), currentCompositeKeyHash)) {
            ComposeHelpers.applyCompositeKeyHash(currentCompositeKeyHash, updater, currentCompositeKeyHash, setKeyHash);
        }
        Updater.set_impl_2(updater, materializedModifier, nodeCompanion.getSetModifier());
        ColumnScopeInstance instance = ColumnScopeInstance.INSTANCE;
        // A missing "typeName" extra gives an empty title rather than null.
        String typeName = getIntent().getStringExtra("typeName");
        // statusBarsPadding keeps the header from being drawn under the status bar.
        HeaderBarComposable.HeaderBar(this, typeName == null ? "" : typeName, WindowInsetsPadding_androidKt.statusBarsPadding(companion),
                null, null, $composer, 0, 12);
        KeyGrammarList.Content(getVModel(), $composer, 0);
        // Closes the column node opened by startReusableNode; the header and the list emitted
        // above become its children, in that order.
        $composer.endNode();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        $composer.endReplaceGroup();
    }
}
