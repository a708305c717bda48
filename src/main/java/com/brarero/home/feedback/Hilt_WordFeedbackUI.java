package com.brarero.home.feedback;

import inject.ContextAvailableListener;

import R1.d;

import U1.b;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.brarero.common.compose.ComposeMVVMActivity;

public abstract class Hilt_WordFeedbackUI<VM extends ViewModel> extends ComposeMVVMActivity<VM> implements b {
    public volatile S1.b componentManager;

    public final Object componentLock = new Object();

    public boolean injected = false;

    public Hilt_WordFeedbackUI() {
        this.addOnContextAvailableListener(new ContextAvailableListener(this, 12));
    }

    @Override
    final public Object a() {
        // componentManager is volatile and checked again while holding componentLock, so
        // concurrent first calls to a() build only one S1.b; once it is set, callers skip the
        // lock.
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
