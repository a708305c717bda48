/*
 * Abstract activity base that adds a context-available listener when constructed. It creates a
 * single ActivityComponentManager on demand to provide generatedComponent, and wraps the default
 * ViewModel factory.
 */
package com.brarero.exam.report;

import contextlisteners.ContextAvailableListener;

import viewmodel.ViewModelFactories;

import managers.ActivityComponentManager;

import generated.ComponentSource;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.brarero.common.compose.ComposeMVVMActivity;

/** A class extending {@link androidx.activity.ComponentActivity} and implementing generatedComponent.*/
public abstract class Hilt_ErrorCorrectionUI<VM extends ViewModel> extends ComposeMVVMActivity<VM>
        implements ComponentSource {

    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();

    public Hilt_ErrorCorrectionUI() {
        super();
        // Placed in the constructor so registration happens before the activity has a context.
        addOnContextAvailableListener(new ContextAvailableListener(this, 6));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking over the volatile field: the fast path avoids the lock after
        // creation, and the inner check prevents duplicate managers under concurrent first calls.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    public boolean injected = false;

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass default factory is handed to ViewModelFactories.wrapActivity, and
        // ViewModels created without an explicit factory use the result.
        return ViewModelFactories.wrapActivity(this, super.getDefaultViewModelProviderFactory());
    }
}
