/*
 * Abstract BaseVoiceActivity subclass implementing ComponentSource. It creates its
 * ActivityComponentManager the first time a component is asked for and reuses it on every later
 * call. It attaches a context-available listener when constructed and routes the default ViewModel
 * factory through ViewModelFactories.wrapActivity.
 */
package com.brarero.home.test;

import contextlisteners.ContextAvailableListener;

import viewmodel.ViewModelFactories;

import generated.ComponentSource;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.brarero.common.voice.BaseVoiceActivity;

public abstract class Hilt_TestFinishUI<VM extends ViewModel> extends BaseVoiceActivity<VM> implements ComponentSource {
    /**
     * Set once under componentLock. Volatile so that the unlocked null check sees the finished
     * manager.
     */
    public volatile managers.ActivityComponentManager componentManager;

    /**
     * Monitor used by generatedComponent() only to create componentManager.
     */
    public final Object componentLock = new Object();

    public boolean injected = false;

    public Hilt_TestFinishUI() {
        // Attached in the constructor, before the context becomes available.
        this.addOnContextAvailableListener(new ContextAvailableListener(this, 18));
    }

    @Override
    final public Object generatedComponent() {
        // componentManager is volatile and checked again while holding componentLock, so
        // concurrent first calls to generatedComponent() build only one ActivityComponentManager; once it is set, callers skip the
        // lock.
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
        // The inherited factory is wrapped rather than replaced. Final, so subclasses cannot
        // bypass this.
        return ViewModelFactories.wrapActivity(this, super.getDefaultViewModelProviderFactory());
    }
}
