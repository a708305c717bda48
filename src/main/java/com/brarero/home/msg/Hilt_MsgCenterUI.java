/*
 * Abstract ComposeMVVMActivity subclass that acts as a ComponentSource. On first demand it creates
 * a single ActivityComponentManager and returns that manager's component. A listener added at
 * construction reacts once a context is available, and default ViewModel creation is wrapped by
 * ViewModelFactories.
 */
package com.brarero.home.msg;

import contextlisteners.ContextAvailableListener;

import viewmodel.ViewModelFactories;

import generated.ComponentSource;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.brarero.common.compose.ComposeMVVMActivity;

public abstract class Hilt_MsgCenterUI<VM extends ViewModel> extends ComposeMVVMActivity<VM> implements ComponentSource {
    /**
     * Stays null until generatedComponent() first runs, then keeps the same manager for the life
     * of the activity.
     */
    public volatile managers.ActivityComponentManager componentManager;

    public final Object componentLock = new Object();

    public boolean injected = false;

    public Hilt_MsgCenterUI() {
        // Added during construction, before any lifecycle callback can deliver a context.
        this.addOnContextAvailableListener(new ContextAvailableListener(this, 13));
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
        // Keeps the superclass factory underneath and lets wrapActivity decorate it. Being final,
        // the wrapping holds for every subclass.
        return ViewModelFactories.wrapActivity(this, super.getDefaultViewModelProviderFactory());
    }
}
