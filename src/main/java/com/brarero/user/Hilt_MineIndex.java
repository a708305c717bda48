package com.brarero.user;

import injection.MineIndexComponent;

import R1.d;

import S1.h_2;
import S1.k_2;

import U1.b;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.brarero.common.compose.ComposeFragment;

/**
 * Injection runs once per fragment instance, on the first attach. Later attaches must come from
 * the same activity.
 */
public abstract class Hilt_MineIndex<VM extends ViewModel> extends ComposeFragment<VM> implements b {
    public k_2 componentManager;
    public boolean disableGetContext;
    public volatile h_2 fragmentComponentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    public final void createComponentManager() {
        // Built only once, so the context wrapper stays tied to the first attach's context.
        if (this.componentManager == null) {
            this.componentManager = new k_2(super.getContext(), this);
            this.disableGetContext = x1.h_2.N(super.getContext());
        }
    }

    @Override // U1.b
    public final Object a() {
        // Double-checked locking: the volatile field lets readers skip the lock once set, and the
        // lock keeps two threads from each creating an h_2.
        if (this.fragmentComponentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.fragmentComponentManager == null) {
                    this.fragmentComponentManager = new h_2(this);
                }
            }
        }
        return this.fragmentComponentManager.a();
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        k_2 viewComponentManager = this.componentManager;
        // Passes on the first attach, or when h_2.c of the existing manager is this same activity.
        // Any other activity fails with the message below.
        s1.k_2.n(viewComponentManager == null || h_2.c(viewComponentManager) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        createComponentManager();
        // Both onAttach overloads can run for one attach; this flag limits the body to whichever
        // runs first.
        if (!this.injected) {
            this.injected = true;
            MineIndexComponent component = (MineIndexComponent) a();
            MineIndex index = (MineIndex) this;
            component.getClass();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Views inflated through this inflater get a k_2 built from this fragment as their
        // context.
        return onGetLayoutInflater.cloneInContext(new k_2(onGetLayoutInflater, this));
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Context context) {
        super.onAttach(context);
        createComponentManager();
        if (!this.injected) {
            this.injected = true;
            MineIndexComponent component = (MineIndexComponent) a();
            MineIndex index = (MineIndex) this;
            component.getClass();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final Context getContext() {
        // Detached and not disabled: returns null, like a plain Fragment.
        if (super.getContext() == null && !this.disableGetContext) {
            return null;
        }
        createComponentManager();
        return this.componentManager;
    }

    @Override // androidx.fragment.app.Fragment, androidx.lifecycle.HasDefaultViewModelProviderFactory
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return d.b(this, super.getDefaultViewModelProviderFactory());
    }
}
