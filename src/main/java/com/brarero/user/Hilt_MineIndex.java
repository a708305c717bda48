/*
 * Fragment base that supplies a dependency-injection component and a wrapped context to its
 * subclass. createComponentManager lazily builds one ComponentContextWrapper from the real
 * context; both onAttach overloads and getContext call it. generatedComponent lazily builds one
 * FragmentComponentHolder, which the attach methods fetch. Layout inflation and the default
 * ViewModel factory are also routed through wrappers built from this fragment.
 */
package com.brarero.user;

import injection.MineIndexComponent;

import viewmodel.ViewModelFactories;

import managers.ComponentContextWrapper;
import managers.FragmentComponentHolder;

import generated.ComponentSource;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.brarero.common.compose.ComposeFragment;

public abstract class Hilt_MineIndex<VM extends ViewModel> extends ComposeFragment<VM> implements ComponentSource {
    /**
     * Null until the first createComponentManager call; afterwards getContext hands out this
     * wrapper instead of the raw context.
     */
    public ComponentContextWrapper componentManager;
    /**
     * Read from ContextUtils.shouldDisableGetContextFix once, when the wrapper is built; when
     * true, getContext keeps returning the wrapper after super.getContext() becomes null.
     */
    public boolean disableGetContext;
    public volatile FragmentComponentHolder fragmentComponentManager;
    public final Object componentManagerLock = new Object();
    /**
     * Shared by both onAttach overloads, so the component lookup runs only once even if both fire.
     */
    public boolean injected = false;

    /**
     * Only the first call with a null wrapper builds one, so the wrapper keeps the context from
     * the first attach; the checkState in onAttach(Activity) compares against it.
     */
    public final void createComponentManager() {
        if (this.componentManager == null) {
            this.componentManager = new ComponentContextWrapper(super.getContext(), this);
            this.disableGetContext = contextfix.ContextUtils.shouldDisableGetContextFix(super.getContext());
        }
    }

    @Override // generated.ComponentSource
    public final Object generatedComponent() {
        // Double-checked locking: the volatile field lets readers skip the lock once set, and the
        // lock keeps two threads from each creating a holder.
        if (this.fragmentComponentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.fragmentComponentManager == null) {
                    this.fragmentComponentManager = new FragmentComponentHolder(this);
                }
            }
        }
        // Callers receive the holder's component, not the holder itself.
        return this.fragmentComponentManager.generatedComponent();
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ComponentContextWrapper viewComponentManager = this.componentManager;
        // Passes on the first attach, or when the activity of the existing wrapper is this same activity.
        // Any other activity fails with the message below.
        dagger.hilt.internal.Preconditions.checkState(viewComponentManager == null || FragmentComponentHolder.getActivity(viewComponentManager) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        createComponentManager();
        // Set before the lookup, so a second attach skips it.
        if (!this.injected) {
            this.injected = true;
            MineIndexComponent component = (MineIndexComponent) generatedComponent();
            MineIndex index = (MineIndex) this;
            component.getClass();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Views inflated through this inflater get a ComponentContextWrapper built from this fragment as their
        // context.
        return onGetLayoutInflater.cloneInContext(new ComponentContextWrapper(onGetLayoutInflater, this));
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Context context) {
        super.onAttach(context);
        createComponentManager();
        if (!this.injected) {
            this.injected = true;
            MineIndexComponent component = (MineIndexComponent) generatedComponent();
            MineIndex index = (MineIndex) this;
            component.getClass();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final Context getContext() {
        // Before the first attach both checks pass and null is returned. Later, with
        // super.getContext() null, null is returned unless disableGetContext was set true.
        if (super.getContext() == null && !this.disableGetContext) {
            return null;
        }
        createComponentManager();
        return this.componentManager;
    }

    @Override // androidx.fragment.app.Fragment, androidx.lifecycle.HasDefaultViewModelProviderFactory
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wrapping the superclass factory with this fragment means ViewModels requested without an
        // explicit factory are created through ViewModelFactories.
        return ViewModelFactories.wrapFragment(this, super.getDefaultViewModelProviderFactory());
    }
}
