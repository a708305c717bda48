/*
 * Lazily builds a single ActivityComponentManager for this activity and hands out its component
 * through ComponentSource. The constructor only registers a context listener. The default
 * ViewModel factory inherited from ComposeMVVMActivity is wrapped by ViewModelFactories before
 * callers receive it.
 */
package com.brarero.user.login;

import contextlisteners.ContextAvailableListener;

import viewmodel.ViewModelFactories;

import generated.ComponentSource;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.brarero.common.compose.ComposeMVVMActivity;

public abstract class Hilt_AccountSettingUI<VM extends ViewModel> extends ComposeMVVMActivity<VM> implements ComponentSource {

    /**
     * Volatile so the unlocked read in generatedComponent() never sees a partly built instance.
     */
    public volatile managers.ActivityComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    public boolean injected = false;

    public Hilt_AccountSettingUI() {
        // Added during construction, so the listener is registered before any lifecycle callback
        // of this activity can run.
        addOnContextAvailableListener(new ContextAvailableListener(this, 21));
    }

    // Creates the component manager once, using double-checked locking.
    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                // Rechecked under the lock so a thread that waited here keeps the manager another
                // thread already built rather than replacing it.
                if (componentManager == null) {
                    componentManager = new managers.ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass default factory, and final, so no subclass can hand out the
        // unwrapped one.
        return ViewModelFactories.wrapActivity(this, super.getDefaultViewModelProviderFactory());
    }
}
