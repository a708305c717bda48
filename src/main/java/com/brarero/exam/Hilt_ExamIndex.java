package com.brarero.exam;

import viewmodel.ViewModelFactories;

import managers.ComponentContextWrapper;
import managers.FragmentComponentHolder;

import generated.ComponentSource;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.brarero.common.compose.ComposeFragment;

import d1.ExamIndexEntryPoint;

import dagger.hilt.internal.Preconditions;

import contextfix.ContextUtils;

public abstract class Hilt_ExamIndex<VM extends ViewModel> extends ComposeFragment<VM>
        implements ComponentSource {
    public volatile FragmentComponentHolder componentManager;

    public final Object componentLock = new Object();

    public boolean injected;

    public boolean injectedOnAttach = false;

    /**
     * Returns the component used for fragment injection, creating it on first use.
     */
    @Override
    public final Object generatedComponent() {
        // Double-checked locking: componentManager is volatile and is checked again under
        // componentLock, so concurrent first calls create only one manager.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentHolder(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ComponentContextWrapper fragmentContextWrapper = contextWrapper;
        // Fails if an existing wrapper was built around a different activity, which happens when
        // this fragment instance is attached to a new activity.
        Preconditions.checkState(fragmentContextWrapper == null || FragmentComponentHolder.getActivity(fragmentContextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initContextWrapper();
        // Only the first attach does the component lookup, even when both onAttach overloads run
        // for the same attach.
        if (!injectedOnAttach) {
            injectedOnAttach = true;
            // Nothing to inject; only the component and fragment types are cast
            ExamIndexEntryPoint componentEntryPoint = (ExamIndexEntryPoint) generatedComponent();
            ExamIndex index = (ExamIndex) this;
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // The cloned inflater uses a ComponentContextWrapper, so views inflated through it get the
        // wrapped context rather than the bare activity.
        return layoutInflater.cloneInContext(new ComponentContextWrapper(layoutInflater, this));
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        if (!injectedOnAttach) {
            injectedOnAttach = true;
            // Nothing to inject; only the component and fragment types are cast
            ExamIndexEntryPoint componentEntryPoint = (ExamIndexEntryPoint) generatedComponent();
            ExamIndex index = (ExamIndex) this;
        }
    }

    /**
     * The ContextWrapper for injection, or null until it has been initialized.
     */
    public ComponentContextWrapper contextWrapper;

    /**
     * The wrapper is built only once and is reused on later attaches; injected records
     * ContextUtils.shouldDisableGetContextFix for the base context at that moment.
     */
    public final void initContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = new ComponentContextWrapper(super.getContext(), this);
            injected = ContextUtils.shouldDisableGetContextFix(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Before attachment the base context is null, so this returns null instead of building a
        // wrapper around null, unless injected is already set.
        if (super.getContext() == null && !injected) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactories.wrapFragment(this, super.getDefaultViewModelProviderFactory());
    }
}
