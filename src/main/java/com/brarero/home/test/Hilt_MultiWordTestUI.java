/*
 * Abstract MvvmActivity subclass acting as a ComponentSource. It lazily creates one
 * ActivityComponentManager and returns that manager's component on each call. The constructor
 * registers a context-available listener, and default ViewModel creation is wrapped by
 * ViewModelFactories.
 */
package com.brarero.home.test;

import contextlisteners.ContextAvailableListener;

import viewmodel.ViewModelFactories;

import generated.ComponentSource;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.brarero.common.mvvm.MvvmActivity;

public abstract class Hilt_MultiWordTestUI<VM extends ViewModel> extends MvvmActivity<VM> implements ComponentSource {
    /**
     * Null until the first generatedComponent() call. Volatile so that a fully built manager is
     * visible to every thread after it is published.
     */
    public volatile managers.ActivityComponentManager componentManager;

    public final Object componentLock = new Object();

    public boolean injected = false;

    public Hilt_MultiWordTestUI() {
        // Registered during construction so it is ready before the context is available.
        this.addOnContextAvailableListener(new ContextAvailableListener(this, 17));
    }

    @Override
    final public Object generatedComponent() {
        // componentManager is volatile and checked again inside componentLock, so racing first
        // calls create a single ActivityComponentManager; later calls read the field without locking.
        if (this.componentManager == null) {
            synchronized(componentLock) {
                if (this.componentManager == null){
                    this.componentManager = new managers.ActivityComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Keeps the superclass factory and applies wrapActivity to it. Final, so subclasses cannot
        // remove the wrapping.
        return ViewModelFactories.wrapActivity(this, super.getDefaultViewModelProviderFactory());
    }
}
