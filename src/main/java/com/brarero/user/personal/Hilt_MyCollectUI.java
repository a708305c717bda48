package com.brarero.user.personal;

import listener.ContextAvailableListener;

import R1.d;

import U1.b;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.brarero.common.voice.BaseVoiceActivity;

public abstract class Hilt_MyCollectUI<VM extends ViewModel> extends BaseVoiceActivity<VM> implements b {

    /**
     * Volatile so the unlocked read in a() never sees a partly built instance.
     */
    public volatile S1.b componentManager;

    public final Object componentManagerLock = new Object();

    public boolean injected = false;

    public Hilt_MyCollectUI() {
        // Registered in the constructor, before the context becomes available.
        addOnContextAvailableListener(new ContextAvailableListener(this, 26));
    }

    // Creates the component manager once, using double-checked locking.
    @Override
    public final Object a() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                // Re-checked under the lock so racing threads create only one.
                if (componentManager == null) {
                    componentManager = new S1.b(this);
                }
            }
        }
        return componentManager.a();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return d.a(this, super.getDefaultViewModelProviderFactory());
    }
}
