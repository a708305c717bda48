/*
 * Backs a BaseVoiceActivity with a component manager made lazily under a lock. It adds a
 * context-available listener at construction and wraps the default ViewModel factory through
 * ViewModelFactories.
 */
package com.brarero.home.book;

import contextlisteners.ContextAvailableListener;

import viewmodel.ViewModelFactories;

import managers.ActivityComponentManager;

import generated.ComponentSource;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.brarero.common.voice.BaseVoiceActivity;

public abstract class Hilt_WordSetUI<VM extends ViewModel> extends BaseVoiceActivity<VM> implements ComponentSource {
    public volatile ActivityComponentManager componentManager;
    public final Object componentManagerLock;
    public boolean injected;

    public Hilt_WordSetUI() {
        this.componentManagerLock = new Object();
        this.injected = false;
        // Added here, before onCreate can run, so the listener is not missed when the context
        // becomes available.
        addOnContextAvailableListener(new ContextAvailableListener(this, 10));
    }

    @Override
    public final Object generatedComponent() {
        // Fast path without the lock once the field is set; the recheck inside the lock stops a
        // racing thread from making a second manager.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactories.wrapActivity(this, super.getDefaultViewModelProviderFactory());
    }
}
