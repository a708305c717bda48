/*
 * Ties a DiscoverIndex fragment to its injection component and gives it a context wrapped around
 * that component. Both onAttach overloads attach the base, build the wrapper once, then fetch the
 * component on the first attach only; no fields are set from it. getContext and
 * onGetLayoutInflater return wrappers, and the default ViewModel factory goes through
 * ViewModelFactories.wrapFragment.
 */
package com.brarero.home.discover;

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

import discoverui.DiscoverIndexInjector;

import dagger.hilt.internal.Preconditions;

import contextfix.ContextUtils;

public abstract class Hilt_DiscoverIndex<VM extends ViewModel> extends ComposeFragment<VM> implements ComponentSource {
    /**
     * Built once by initComponentManager from the base context, and returned by getContext from
     * then on.
     */
    public ComponentContextWrapper componentManager;
    /**
     * Set together with componentManager; when true, getContext keeps returning the wrapper after
     * the base context becomes null.
     */
    public boolean disableGetContextFix;
    public volatile FragmentComponentHolder generatedComponentManager;
    public final Object componentManagerLock;
    public boolean injected;

    public Hilt_DiscoverIndex() {
        this.componentManagerLock = new Object();
        this.injected = false;
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked creation: the volatile field allows a fast path without the lock, and the
        // recheck under the lock allows only one holder.
        if (generatedComponentManager == null) {
            synchronized (componentManagerLock) {
                if (generatedComponentManager == null) {
                    generatedComponentManager = new FragmentComponentHolder(this);
                }
            }
        }
        return generatedComponentManager.generatedComponent();
    }

    public final void initComponentManager() {
        if (componentManager == null) {
            // Only the first call builds anything; later calls keep the first wrapper and flag
            // even if the base context has changed.
            componentManager = new ComponentContextWrapper(super.getContext(), this);
            disableGetContextFix = ContextUtils.shouldDisableGetContextFix(super.getContext());
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ComponentContextWrapper wrapper = componentManager;
        // A null wrapper means a first attach; otherwise the activity held by the wrapper must be
        // this one, or the check fails.
        boolean check = wrapper == null || FragmentComponentHolder.getActivity(wrapper) == activity;
        Preconditions.checkState(check, "onAttach called multiple times with different Context! " +
                "Hilt Fragments should not be retained.");
        initComponentManager();
        if (!injected) {
            injected = true;
            // Nothing to inject; the casts only check the component and fragment types.
            DiscoverIndexInjector discoverIndexInjector = (DiscoverIndexInjector) generatedComponent();
            DiscoverIndex discoverIndex = (DiscoverIndex) this;
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(bundle);
        // Each call clones the inflater with its own new wrapper, so inflated views see the
        // component context.
        return layoutInflater.cloneInContext(new ComponentContextWrapper(layoutInflater, this));
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initComponentManager();
        if (!injected) {
            injected = true;
            // Nothing to inject; the casts only check the component and fragment types.
            DiscoverIndexInjector discoverIndexInjector = (DiscoverIndexInjector) generatedComponent();
            DiscoverIndex discoverIndex = (DiscoverIndex) this;
        }
    }

    @Override
    public final Context getContext() {
        // For example, after detach the base context is null: with the flag false this returns
        // null, and with it true the existing wrapper is returned.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initComponentManager();
        return componentManager;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactories.wrapFragment(this, super.getDefaultViewModelProviderFactory());
    }
}
