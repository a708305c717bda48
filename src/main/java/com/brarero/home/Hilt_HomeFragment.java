/*
 * Abstract fragment base that builds a component holder lazily and replaces the fragment's context
 * with a ComponentContextWrapper. Both onAttach overloads create the wrapper from the superclass
 * context. On the first attach only, they fetch the generated component and cast it to
 * HomeFragmentInjector. getContext and the layout inflater both hand out the wrapper rather than
 * the raw host context.
 */
package com.brarero.home;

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

import contextfix.ContextUtils;

import homeparts.HomeFragmentInjector;

import dagger.hilt.internal.Preconditions;

public abstract class Hilt_HomeFragment<VM extends ViewModel> extends ComposeFragment<VM> implements ComponentSource {

    public ComponentContextWrapper componentManager;
    /**
     * Set once from ContextUtils.shouldDisableGetContextFix; when true, getContext keeps returning
     * the wrapper even after the superclass context becomes null.
     */
    public boolean componentManagerOutside;
    public volatile FragmentComponentHolder componentHolder;
    public final Object componentHolderLock = new Object();
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        if (this.componentHolder == null) {
            synchronized (this.componentHolderLock) {
                if (this.componentHolder == null) {
                    this.componentHolder = new FragmentComponentHolder(this);
                }
            }
        }
        return this.componentHolder.generatedComponent();
    }

    public final void initComponentManager() {
        if (this.componentManager == null) {
            this.componentManager = new ComponentContextWrapper(super.getContext(), this);
            this.componentManagerOutside = ContextUtils.shouldDisableGetContextFix(super.getContext());
        }
    }

    @Override
    public final void onAttach(Activity context) {
        super.onAttach(context);
        ComponentContextWrapper manager = this.componentManager;
        // The wrapper is kept across attaches, so a repeated attach must come from the activity
        // the wrapper was built on; otherwise checkState fails with the message shown.
        Preconditions.checkState(manager == null || FragmentComponentHolder.getActivity(manager) == context, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initComponentManager();
        // The flag is set before the cast, so this step runs only on the first attach of an
        // instance.
        if (!this.injected) {
            this.injected = true;
            ((HomeFragmentInjector) this.generatedComponent()).getClass();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(new ComponentContextWrapper(inflater, this));
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.initComponentManager();
        if (!this.injected) {
            this.injected = true;
            ((HomeFragmentInjector) this.generatedComponent()).getClass();
        }

    }

    @Override
    public final Context getContext() {
        // Returns null while detached unless the flag set in initComponentManager says to keep the
        // wrapper. When a context is present, the first call builds the wrapper.
        if (super.getContext() == null && !this.componentManagerOutside) {
            return null;
        }
        this.initComponentManager();
        return this.componentManager;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactories.wrapFragment(this, super.getDefaultViewModelProviderFactory());
    }


}
