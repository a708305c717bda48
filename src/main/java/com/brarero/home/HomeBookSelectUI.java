package com.brarero.home;

import composehelpers.ComposeHelpers;

import widgets.CoverImage;
import widgets.SelectedMark;

import companions.ConstructorArgs;

import android.os.Bundle;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.foundation.layout.WindowInsets_androidKt;
import androidx.compose.material3.ScaffoldKt;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Applier;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.Updater;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.runtime.internal.StabilityInferred;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.unit.Dp;
import androidx.compose.ui.unit.TextUnitKt;
import androidx.lifecycle.ViewModelKt;

import com.brarero.protocol.bean.HomeBookCoverBean;

import functions.ComposeNodeFactory;
import functions.ComposeNodeMeasure;

import homeparts.LoadBooksAction;
import homeparts.SelectContent;

import checks.AppLogger;

import theme.AppTypography;

import coroutines.CoroutineLauncher;

import recompose.RecomposeAction;

@StabilityInferred(parameters = 1)
public final class HomeBookSelectUI extends Hilt_HomeBookSelectUI<HomeBookVModel> {

    public static final ConstructorArgs Companion = new ConstructorArgs(6, 0);

    public HomeBookSelectUI() {
        super();
    }

    @Override
    public final void RootContent(Composer $changed, int $dirty) {
        // The replace group opened here must close at 237. The same key is used for tracing so
        // trace events match this group.
        $changed.startReplaceGroup(2055712192);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(2055712192, 0, -1, "com.brarero.home.HomeBookSelectUI.RootContent (HomeBookSelectUI.kt:63)");
        }
        WindowInsets statusbar = WindowInsets_androidKt.getStatusBars(WindowInsets.Companion_2, $changed, 6);

        Color.Companion companion = Color.Companion;
        // Both colour arguments are white, and the status-bar insets are handed to the scaffold.
        // The body comes from SelectContent, kept stable across recompositions by its fixed key.
        ScaffoldKt.Scaffold_TvnljyQ(
                null,
                null,
                null,
                null,
                null,
                0,
                companion.getWhite_0d7_KjU(),
                companion.getWhite_0d7_KjU(),
                statusbar,
                ComposableLambdaKt.rememberComposableLambda(2104119569, true,
                        new SelectContent(this), $changed, 54),
                $changed,
                819462144,
                63);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        $changed.endReplaceGroup();

    }

    public final void CoverItemWidget(HomeBookCoverBean bean, Modifier modifier,
                                      Composer composer, int i) {
        AppLogger.checkParameter(bean, "bean");
        AppLogger.checkParameter(modifier, "modifier");
        Composer startRestartGroup = composer.startRestartGroup(191566829);
        // change flags for recomposition; the original flags are kept for the restart scope
        int dirty = i;
        if ((i & 6) == 0) {
            // Flags are probed only when the caller left a parameter's bits at 0. 4 marks it
            // changed and 2 unchanged; 32/16 and 256/128 do the same for the next two parameters.
            dirty |= startRestartGroup.changedInstance(bean) ? 4 : 2;
        }
        if ((i & 48) == 0) {
            dirty |= startRestartGroup.changed(modifier) ? 32 : 16;
        }
        if ((i & 384) == 0) {
            dirty |= startRestartGroup.changed(this) ? 256 : 128;
        }
        // The low three bits of each flag group belong to one parameter: 6 for bean, 48 for
        // modifier, 384 for this. 147 is 1 + 2 + 16 + 128. A result of 146 means all three are
        // reported unchanged and bit 1 is clear, so the body may be skipped if the composer allows
        // it.
        if ((dirty & 147) != 146 || !startRestartGroup.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(191566829, dirty, -1, "com.brarero.home.HomeBookSelectUI.CoverItemWidget (HomeBookSelectUI.kt:124)");
            }
            MeasurePolicy columnMeasurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion_2.getCenterHorizontally(), startRestartGroup, 48);
            int currentCompositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(startRestartGroup, 0);

            CompositionLocalMap currentCompositionLocalMap = startRestartGroup.getCurrentCompositionLocalMap();
            Modifier materializeModifier = ComposedModifierKt.materializeModifier(startRestartGroup, modifier);

            ComposeNodeFactory constructor = ComposeUiNode.Companion_2.getConstructor();

            if (!(startRestartGroup.getApplier() instanceof Applier)) {
                ComposablesKt.invalidApplier();
            }

            // Every startReusableNode needs a matching endNode: the first one here closes at 371,
            // the second at 368.
            startRestartGroup.startReusableNode();
            // A new layout node is created only on first insertion. Later passes reuse the node at
            // this slot.
            if (startRestartGroup.getInserting()) {
                startRestartGroup.createNode(constructor);
            } else {
                startRestartGroup.useNode();
            }

            Composer constructor_impl = Updater.constructor_impl(startRestartGroup);
            ComposeNodeMeasure keyHashSetter = androidx.compose.animation.a_2.t(ComposeUiNode.Companion_2, constructor_impl, columnMeasurePolicy, constructor_impl, currentCompositionLocalMap);

            // The key hash is written on insertion, or when the remembered value differs, so
            // unchanged recompositions avoid the write.
            if (constructor_impl.getInserting() || !AppLogger.areEqual(constructor_impl.rememberedValue(), Integer.valueOf(currentCompositeKeyHash))) {
                ComposeHelpers.setCompositeKey(currentCompositeKeyHash, constructor_impl, currentCompositeKeyHash, keyHashSetter);
            }

            Updater.set_impl_2(constructor_impl, materializeModifier, ComposeUiNode.Companion_2.getSetModifier());
            ColumnScopeInstance columnScopeInstance = ColumnScopeInstance.INSTANCE;
            String path = bean.getPath();

            Composer startRestartGroup2 = startRestartGroup;

            Modifier.Companion companionModifier = Modifier.Companion_2;
            // The cover is fixed at 96 by 124 dp. Then 10 dp of space separates it from the row
            // holding the mark and the volume name.
            CoverImage.show(
                    SizeKt.height_3ABfNKs(SizeKt.width_3ABfNKs(companionModifier, Dp.constructor_impl(96)), Dp.constructor_impl(124)),
                    path,
                    0,
                    0,
                    null,
                    null,
                    null,
                    0.0f,
                    null,
                    startRestartGroup2,
                    6,
                    508
            );

            Modifier modifier2 = SizeKt.height_3ABfNKs(companionModifier, Dp.constructor_impl(10));
            Composer startRestartGroup3 = startRestartGroup2;
            SpacerKt.Spacer(modifier2, startRestartGroup3, 6);

            MeasurePolicy rowMeasurePolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), Alignment.Companion_2.getCenterVertically(), startRestartGroup3, 48);
            int currentCompositeKeyHash2 = ComposablesKt.getCurrentCompositeKeyHash(startRestartGroup3, 0);

            CompositionLocalMap currentCompositionLocalMap2 = startRestartGroup3.getCurrentCompositionLocalMap();
            Modifier materializeModifier2 = ComposedModifierKt.materializeModifier(startRestartGroup3, companionModifier);

            ComposeNodeFactory constructor2 = ComposeUiNode.Companion_2.getConstructor();

            if (!(startRestartGroup3.getApplier() instanceof Applier)) {
                ComposablesKt.invalidApplier();
            }

            startRestartGroup3.startReusableNode();
            if (startRestartGroup3.getInserting()) {
                startRestartGroup3.createNode(constructor2);
            } else {
                startRestartGroup3.useNode();
            }

            Composer constructor_impl2 = Updater.constructor_impl(startRestartGroup3);
            ComposeNodeMeasure keyHashSetter2 = androidx.compose.animation.a_2.t(ComposeUiNode.Companion_2, constructor_impl2, rowMeasurePolicy, constructor_impl2, currentCompositionLocalMap2);
            if (constructor_impl2.getInserting() || !AppLogger.areEqual(constructor_impl2.rememberedValue(), Integer.valueOf(currentCompositeKeyHash2))) {
                ComposeHelpers.setCompositeKey(currentCompositeKeyHash2, constructor_impl2, currentCompositeKeyHash2, keyHashSetter2);
            }

            Updater.set_impl_2(constructor_impl2, materializeModifier2, ComposeUiNode.Companion_2.getSetModifier());
            RowScopeInstance rowScopeInstance = RowScopeInstance.INSTANCE;
            // The mark is checked when the view model's items contain this bean's book id. The row
            // re-renders when this method recomposes.
            SelectedMark.show(getVModel().items.contains(bean.getBookId()), null, startRestartGroup3, 0, 2);
            SpacerKt.Spacer(SizeKt.width_3ABfNKs(companionModifier, Dp.constructor_impl(3)), startRestartGroup3, 6);

            String volumeName = bean.getVolumeName();

            TextKt.Text__4IGK_g_2(
                    volumeName,
                    null,
                    0L,
                    TextUnitKt.getSp(14),
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    AppTypography.typography.getTitleSmall(),
                    startRestartGroup3,
                    3072,
                    0,
                    65526);

            startRestartGroup3.endNode();
            // This 20 dp spacer follows the row's endNode, so it sits inside the column below the
            // row, not inside the row.
            SpacerKt.Spacer(SizeKt.height_3ABfNKs(companionModifier, Dp.constructor_impl(20)), startRestartGroup3, 6);

            startRestartGroup3.endNode();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            startRestartGroup.skipToGroupEnd();
        }

        ScopeUpdateScope updateScope = startRestartGroup.endRestartGroup();
        // The scope is null when nothing in the body can invalidate it, and then no restart is
        // registered.
        if (updateScope != null) {
            // Passes the caller's i rather than dirty, so a restart re-evaluates every parameter
            // from scratch.
            updateScope.updateScope(new RecomposeAction(this, bean, modifier, i, 1));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HomeBookVModel vModel = getVModel();
        // Runs in the view model's scope, so loading is cancelled when the view model is cleared
        // rather than when the activity is recreated.
        CoroutineLauncher.launch(ViewModelKt.getViewModelScope(vModel), null, null, new LoadBooksAction(vModel, null), 3);
    }

}
