/*
 * Abstract activity base that registers a context-available listener when built. It creates one
 * ActivityComponentManager lazily for generatedComponent, and wraps the default ViewModel factory.
 */
package com.brarero.exam.paper;

import contextlisteners.ContextAvailableListener;

import viewmodel.ViewModelFactories;

import managers.ActivityComponentManager;

import generated.ComponentSource;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.brarero.common.compose.ComposeMVVMActivity;

/** A class extending {@link androidx.activity.ComponentActivity} and implementing generatedComponent.*/
public abstract class Hilt_PaperEntry<VM extends ViewModel> extends ComposeMVVMActivity<VM>
        implements ComponentSource {

    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();

    public Hilt_PaperEntry() {
        super();
        // Added from the constructor, ahead of the activity obtaining its context.
        addOnContextAvailableListener(new ContextAvailableListener(this, 5));
    }

    @Override
    public final Object generatedComponent() {
        // Only the first caller takes the lock. The recheck inside it ensures exactly one manager
        // even if two threads pass the outer null test together.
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
        // Wraps the superclass factory via ViewModelFactories.wrapActivity, so ViewModels
        // requested without a factory use the wrapper.
        return ViewModelFactories.wrapActivity(this, super.getDefaultViewModelProviderFactory());
    }
}
