/*
 * Abstract activity base that lazily creates one ActivityComponentManager per instance and returns
 * that manager's generated component. It also routes default view-model creation through
 * ViewModelFactories, which wraps the superclass factory. A context-available listener is
 * registered during construction.
 */
package com.brarero.home;

import contextlisteners.ContextAvailableListener;

import viewmodel.ViewModelFactories;

import generated.ComponentSource;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.brarero.common.compose.ComposeMVVMActivity;

import managers.ActivityComponentManager;

public abstract class Hilt_HomeBookSelectUI<VM extends ViewModel> extends ComposeMVVMActivity<VM> implements ComponentSource {
    public volatile ActivityComponentManager componentManager;
    public final Object componentManagerLock;
    public boolean injected;

    public Hilt_HomeBookSelectUI() {
        this.componentManagerLock = new Object();
        this.injected = false;
        addOnContextAvailableListener(new ContextAvailableListener(this, 7));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile field lets later reads skip the lock, and the
        // second check inside the lock stops two threads from each creating a manager.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactories.wrapActivity(this, super.getDefaultViewModelProviderFactory());
    }
}
