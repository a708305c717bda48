/*
 * Abstract BaseVoiceActivity subclass that implements ComponentSource. It owns one lazily created
 * ActivityComponentManager and returns that manager's component on request. Its constructor
 * attaches a context-available listener, and it routes the default ViewModel factory through
 * ViewModelFactories.wrapActivity.
 */
package com.brarero.home.search;

import contextlisteners.ContextAvailableListener;

import viewmodel.ViewModelFactories;

import generated.ComponentSource;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.brarero.common.voice.BaseVoiceActivity;

public abstract class Hilt_WordSearchUI<VM extends ViewModel> extends BaseVoiceActivity<VM> implements ComponentSource {
    /**
     * Set once, inside the lock in generatedComponent(). Volatile so that unsynchronized reads see
     * the finished object.
     */
    public volatile managers.ActivityComponentManager componentManager;

    public final Object componentLock = new Object();

    public boolean injected = false;

    public Hilt_WordSearchUI() {
        // Hooked up in the constructor so it is registered before the context is attached.
        this.addOnContextAvailableListener(new ContextAvailableListener(this, 14));
    }

    @Override
    final public Object generatedComponent() {
        // The double check on the volatile componentManager means only one ActivityComponentManager is ever created,
        // even when generatedComponent() is first called from two threads at once.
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
        // Delegates to the inherited factory through the wrapper. Final, so subclasses cannot
        // bypass the wrapper.
        return ViewModelFactories.wrapActivity(this, super.getDefaultViewModelProviderFactory());
    }
}
