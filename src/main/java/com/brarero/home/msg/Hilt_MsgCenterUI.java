package com.brarero.home.msg;

import inject.ContextAvailableListener;

import R1.d;

import U1.b;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.brarero.common.compose.ComposeMVVMActivity;

public abstract class Hilt_MsgCenterUI<VM extends ViewModel> extends ComposeMVVMActivity<VM> implements b {
    public volatile S1.b componentManager;

    public final Object componentLock = new Object();

    public boolean injected = false;

    public Hilt_MsgCenterUI() {
        this.addOnContextAvailableListener(new ContextAvailableListener(this, 13));
    }

    @Override
    final public Object a() {
        // componentManager is volatile and checked again inside componentLock, so racing first
        // calls create a single S1.b; later calls read the field without locking.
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
