/*
 * Abstract activity base that adds a context-available listener when constructed. It creates one
 * ActivityComponentManager on first demand to supply generatedComponent, and wraps the default
 * ViewModel factory.
 */
package com.brarero.exam.favorite;

import contextlisteners.ContextAvailableListener;

import viewmodel.ViewModelFactories;

import managers.ActivityComponentManager;

import generated.ComponentSource;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.brarero.common.compose.ComposeMVVMActivity;

/** A class extending {@link androidx.activity.ComponentActivity} and implementing generatedComponent.*/
public abstract class Hilt_TopicFavoriteUI<VM extends ViewModel> extends ComposeMVVMActivity<VM>
        implements ComponentSource {

    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();

    public Hilt_TopicFavoriteUI() {
        super();
        // Added in the constructor, so the listener is registered before the activity gets its
        // context.
        addOnContextAvailableListener(new ContextAvailableListener(this, 2));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking on the volatile field. Later calls skip the lock, and the inner
        // check stops two racing threads from each creating a manager.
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
        // ViewModels obtained without an explicit factory go through
        // ViewModelFactories.wrapActivity around the superclass factory.
        return ViewModelFactories.wrapActivity(this, super.getDefaultViewModelProviderFactory());
    }
}
