/*
 * Ties a fragment to its injection component and gives it a context wrapped around that component.
 * Each onAttach overload attaches the base and builds the wrapper once through
 * initComponentManager. Then, on the first attach only, it gets the component through
 * generatedComponent and sets voiceModel on the AIFragment. getContext and onGetLayoutInflater
 * hand out wrappers, and the default ViewModel factory goes through ViewModelFactories.
 */
package com.brarero.home.ai;

import di.AppComponent;

import com.brarero.common.voice.VoiceRepository;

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

import injection.AIFragmentInjector;

import dagger.hilt.internal.Preconditions;

import contextfix.ContextUtils;

/**
 * Base for AIFragment that builds its injection component, wraps its context and fills
 * voiceModel before the fragment is used.
 */
public abstract class Hilt_AIFragment<VM extends ViewModel> extends ComposeFragment<VM> implements ComponentSource {
    public ComponentContextWrapper componentManager;
    public final Object componentManagerLock;
    /**
     * Read once, when the wrapper is built; when true, getContext still returns the wrapper after
     * the base context is gone.
     */
    public boolean disableGetContextFix;
    public volatile FragmentComponentHolder generatedComponentManager;
    /**
     * Set before injecting, so a later onAttach call by either overload skips injection.
     */
    public boolean injected;

    public Hilt_AIFragment() {
        this.componentManagerLock = new Object();
        this.injected = false;
    }

    @Override
    public final Object generatedComponent() {
        // Checked without the lock, then again under it, so two racing threads cannot each build a
        // holder; the field is volatile for this reason.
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
            componentManager = new ComponentContextWrapper(super.getContext(), this);
            disableGetContextFix = ContextUtils.shouldDisableGetContextFix(super.getContext());
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ComponentContextWrapper wrapper = componentManager;
        // A first attach has no wrapper yet and passes; a later attach passes only if the
        // wrapper's activity is this same activity, so a fragment moved to a new activity fails
        // the check.
        boolean check = wrapper == null || FragmentComponentHolder.getActivity(wrapper) == activity;
        Preconditions.checkState(check, "onAttach called multiple times with different Context! " +
                "Hilt Fragments should not be retained.");
        // Runs after super.onAttach, so super.getContext() is already set when the wrapper is
        // built.
        initComponentManager();
        if (!injected) {
            injected = true;
            AIFragmentInjector injector = (AIFragmentInjector) generatedComponent();
            AIFragment aIFragment = (AIFragment) this;
            AppComponent fragmentComponent = (AppComponent) injector;
            aIFragment.voiceModel = fragmentComponent.get(VoiceRepository.class);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(bundle);
        // Each call makes a new wrapper, separate from componentManager, and it becomes the
        // context of the views this inflater creates.
        return layoutInflater.cloneInContext(new ComponentContextWrapper(layoutInflater, this));
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initComponentManager();
        if (!injected) {
            injected = true;
            AIFragmentInjector injector = (AIFragmentInjector) generatedComponent();
            AIFragment aIFragment = (AIFragment) this;
            AppComponent fragmentComponent = (AppComponent) injector;
            aIFragment.voiceModel = fragmentComponent.get(VoiceRepository.class);
        }
    }

    @Override
    public final Context getContext() {
        // Before attach the base context is null and the flag is still false, so this returns null
        // without building a wrapper.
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
