/*
 * Abstract activity base that adds a context-available listener when constructed. It lazily
 * creates a single ActivityComponentManager to back generatedComponent, and wraps the default
 * ViewModel factory.
 */
package com.brarero.exam.grammar;

import contextlisteners.ContextAvailableListener;

import viewmodel.ViewModelFactories;

import managers.ActivityComponentManager;

import generated.ComponentSource;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.brarero.common.compose.ComposeMVVMActivity;

/** A class extending {@link androidx.activity.ComponentActivity} and implementing generatedComponent.*/
public abstract class Hilt_KeyGrammarUI<VM extends ViewModel> extends ComposeMVVMActivity<VM>
        implements ComponentSource {

    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();

    public Hilt_KeyGrammarUI() {
        super();
        // Registered during construction, before any context is available to the activity.
        addOnContextAvailableListener(new ContextAvailableListener(this, 3));
    }

    @Override
    public final Object generatedComponent() {
        // The volatile field lets calls after the first skip the lock. The second check inside the
        // lock keeps concurrent first calls from creating two managers.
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
        // The superclass default factory is passed to ViewModelFactories.wrapActivity with this
        // activity, and the wrapped one is returned.
        return ViewModelFactories.wrapActivity(this, super.getDefaultViewModelProviderFactory());
    }
}
