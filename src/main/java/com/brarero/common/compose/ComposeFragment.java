package com.brarero.common.compose;

import content.ComposeContentLambda;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.runtime.internal.StabilityInferred;
import androidx.compose.ui.platform.ComposeView;
import androidx.lifecycle.ViewModel;

import com.brarero.common.mvvm.MvvmFragment;

@StabilityInferred(parameters = 2)
public abstract class ComposeFragment<VM extends ViewModel> extends MvvmFragment<VM> {

    public abstract void content(Composer composer, int changed);

    /**
     * Final, so subclasses supply their UI only through content. Each call builds a fresh
     * ComposeView, and requireContext throws if the fragment is not attached.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context requireContext = requireContext();
        ComposeView view = new ComposeView(requireContext);
        view.setContent(ComposableLambdaKt.composableLambdaInstance(
                2002430753, true, new ComposeContentLambda(this, 1)
        ));
        return view;
    }
}
