/*
 * Abstract activity base that adds a context-available listener at construction. It builds one
 * ActivityComponentManager on first call to expose its component, and wraps the default ViewModel
 * factory.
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
public abstract class Hilt_PaperDetailsUI<VM extends ViewModel> extends ComposeMVVMActivity<VM>
        implements ComponentSource {

    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();

    public Hilt_PaperDetailsUI() {
        super();
        // Set up in the constructor, so it is in place before the activity receives a context.
        addOnContextAvailableListener(new ContextAvailableListener(this, 4));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the unlocked read of the volatile field is fast once set, and
        // the locked recheck prevents a second manager when two threads race.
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
        // Default-factory ViewModel lookups go through ViewModelFactories.wrapActivity, applied
        // over the superclass factory.
        return ViewModelFactories.wrapActivity(this, super.getDefaultViewModelProviderFactory());
    }
}
