package com.brarero.user.contact;

import helpers.ComposeHelpers;

import base.ComposeBaseUI;

import widget.ItemClickHandler;
import widget.HeaderBarComposable;
import widget.LogoutButton;

import androidx.compose.foundation.ImageKt;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.foundation.layout.WindowInsetsPadding_androidKt;
import androidx.compose.runtime.Applier;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Updater;
import androidx.compose.runtime.internal.StabilityInferred;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.ClipKt;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.res.PainterResources_androidKt;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.unit.Dp;

import functions.ComposeNodeFactory;
import functions.ComposeNodeMeasure;

import util.AppLogger;

import modifiers.ClickableModifier;

import capture.CaptureHandle;

import theme.AppShapes;

@StabilityInferred(parameters = 1)
public final class WXQRCodeUI extends ComposeBaseUI {
    public static final int stabilityVersion = 0;

    @Override
    public final void RootContent(Composer composer, int i) {
        // This group must close at the end of the method, after endNode, or the composer's group
        // stack becomes unbalanced.
        composer.startReplaceGroup(-273098174);
        if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
            androidx.compose.runtime.ComposerKt.traceEventStart(-273098174, 0, -1, "com.brarero.user.contact.WXQRCodeUI.RootContent (WXQRCodeUI.kt:49)");
        }
        Alignment.Horizontal centerHorizontally = Alignment.Companion.getCenterHorizontally();
        Modifier.Companion companion = Modifier.Companion;
        MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), centerHorizontally, composer, 48);
        int currentCompositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
        androidx.compose.runtime.CompositionLocalMap currentCompositionLocalMap = composer.getCurrentCompositionLocalMap();
        Modifier materializedModifier = androidx.compose.ui.ComposedModifierKt.materializeModifier(composer, companion);
        ComposeUiNode.Companion companion2 = ComposeUiNode.Companion;
        ComposeNodeFactory constructor = companion2.getConstructor();
        if (composer.getApplier() instanceof Applier) {
        } else {
            ComposablesKt.invalidApplier();
        }
        // Creates the column node on first composition and reuses it afterwards. It is closed by
        // endNode after the last child.
        composer.startReusableNode();
        if (composer.getInserting()) {
            composer.createNode(constructor);
        } else {
            composer.useNode();
        }
        Composer nodeComposer = Updater.constructor_impl(composer);
        ComposeNodeMeasure measure = androidx.compose.animation.a_2.t(companion2, nodeComposer, measurePolicy, nodeComposer, currentCompositionLocalMap);
        // The key hash is written only when the node is new or the stored hash differs, which
        // avoids redundant updates on recomposition.
        if (nodeComposer.getInserting() || !AppLogger.areEqual(nodeComposer.rememberedValue(), currentCompositeKeyHash)) {
            ComposeHelpers.applyCompositeKeyHash(currentCompositeKeyHash, nodeComposer, currentCompositeKeyHash, measure);
        }
        Updater.set_impl_2(nodeComposer, materializedModifier, companion2.getSetModifier());
        ColumnScopeInstance columnScopeInstance = ColumnScopeInstance.INSTANCE;
        HeaderBarComposable.HeaderBar(this, "微信二维码", WindowInsetsPadding_androidKt.statusBarsPadding(companion), null, null, composer, 48, 12);
        SpacerKt.Spacer(SizeKt.height_3ABfNKs(companion, Dp.constructor_impl(140)), composer, 6);
        // The same remembered handle is attached to the image below and passed to the save
        // handler, tying the save action to that image.
        CaptureHandle captureHandle = ClickableModifier.rememberCaptureHandle(composer);
        // The image is clipped to rounded corners, given a width of 260dp and wrapped with the
        // capture handle.
        ImageKt.Image(PainterResources_androidKt.painterResource(2131165465, composer, 0), null, dev.shreyaspatil.capturable.a_2.a(SizeKt.width_3ABfNKs(ClipKt.clip(companion, AppShapes.roundedCorner), Dp.constructor_impl(260)), captureHandle), null, null, 0.0f, null, composer, 48, 120);
        SpacerKt.Spacer(SizeKt.height_3ABfNKs(companion, Dp.constructor_impl(70)), composer, 6);
        TextStyle textStyle = new TextStyle(Color.Companion.getWhite_0d7_KjU(), 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777214, null);
        float buttonHeight = Dp.constructor_impl(36);
        Modifier buttonModifier = SizeKt.width_3ABfNKs(companion, Dp.constructor_impl(130));
        composer.startReplaceGroup(-2033630398);
        // The click handler is rebuilt only if this screen or the capture handle changed.
        // Otherwise the remembered instance is reused, so the button keeps a stable callback.
        boolean changed = composer.changed(this) | composer.changedInstance(captureHandle);
        Object rememberedValue = composer.rememberedValue();
        if (changed || rememberedValue == Composer.Companion.getEmpty()) {
            rememberedValue = new ItemClickHandler(27, this, captureHandle);
            composer.updateRememberedValue(rememberedValue);
        }
        ComposeNodeFactory onSave = (ComposeNodeFactory) rememberedValue;
        composer.endReplaceGroup();
        // The button is 130dp wide and 36dp tall with white text, and its click goes through the
        // remembered handler.
        LogoutButton.TextButton(buttonModifier, onSave, "保存二维码", buttonHeight, textStyle, false, 0.0f, composer, 28038, 96);
        composer.endNode();
        if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
            androidx.compose.runtime.ComposerKt.traceEventEnd();
        }
        composer.endReplaceGroup();
    }
}
