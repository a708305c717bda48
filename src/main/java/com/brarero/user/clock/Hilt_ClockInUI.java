/*
 * Base activity that lazily builds one ActivityComponentManager per instance and hands out that
 * manager's component. It also routes default ViewModel creation through
 * ViewModelFactories.wrapActivity, applied over the parent's factory, and subclasses pick the
 * ViewModel type VM.
 */
package com.brarero.user.clock;

import contextlisteners.ContextAvailableListener;

import viewmodel.ViewModelFactories;

import generated.ComponentSource;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.brarero.common.compose.ComposeMVVMActivity;

import managers.ActivityComponentManager;

public abstract class Hilt_ClockInUI<VM extends ViewModel> extends ComposeMVVMActivity<VM> implements ComponentSource {
    /**
     * Volatile so that the unlocked null check in generatedComponent sees a manager only after
     * another thread has fully published it.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object lock = new Object();
    public boolean injected = false;

    public Hilt_ClockInUI() {
        addOnContextAvailableListener(new ContextAvailableListener(this, 20));
    }

    @Override
    public final Object generatedComponent() {
        // 双重检查锁，延迟创建组件管理器
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Passes the inherited factory into wrapActivity together with this activity instead of
        // returning it directly.
        return ViewModelFactories.wrapActivity(this, super.getDefaultViewModelProviderFactory());
    }
}
