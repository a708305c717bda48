/*
 * Implements ModuleInitializer for the home module with an init method that does nothing.
 */
package com.brarero.home;

import module.ModuleInitializer;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 1)
public final class HomeModuleInit implements ModuleInitializer {

    @Override
    public final void init() {
    }

}
