package com.brarero.home.search;

import inject.ContextAvailableListener;

import R1.d;

import U1.b;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.brarero.common.voice.BaseVoiceActivity;

public abstract class Hilt_WordSearchUI<VM extends ViewModel> extends BaseVoiceActivity<VM> implements b {
    public volatile S1.b componentManager;

    public final Object componentLock = new Object();

    public boolean injected = false;

    public Hilt_WordSearchUI() {
        this.addOnContextAvailableListener(new ContextAvailableListener(this, 14));
    }

    @Override
    final public Object a() {
        // The double check on the volatile componentManager means only one S1.b is ever created,
        // even when a() is first called from two threads at once.
        if (this.componentManager == null) {
            synchronized(componentLock) {
                if (this.componentManager == null){
                    this.componentManager = new S1.b(this);
                }
            }
        }
        return this.componentManager.a();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return d.a(this, super.getDefaultViewModelProviderFactory());
    }
}
