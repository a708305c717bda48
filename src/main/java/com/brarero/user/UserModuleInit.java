/*
 * Registers UserServiceFactory for IUserService in ServiceLocator.factories, then eagerly creates
 * and stores the service unless one is already present.
 */
package com.brarero.user;

import injection.UserServiceFactory;

import module.ModuleInitializer;

import androidx.compose.runtime.internal.StabilityInferred;

import factory.ServiceFactory;

import locator.ServiceLocator;

import com.brarero.user.api.IUserService;
import com.brarero.user.service.UserService;

import java.util.HashMap;

@StabilityInferred(parameters = 1)
public final class UserModuleInit implements ModuleInitializer {
    @Override // module.ModuleInitializer
    public final void init() {
        HashMap factories = ServiceLocator.factories;
        Class serviceClass = IUserService.class;
        UserServiceFactory factory = UserServiceFactory.INSTANCE;
        HashMap registeredFactories = ServiceLocator.factories;
        // Replaces any factory registered earlier under the same key.
        registeredFactories.put(IUserService.class, factory);
        // Locks on the IUserService Class object, so code locking on that same object cannot
        // create a second instance at once.
        synchronized (serviceClass) {
            HashMap services = ServiceLocator.services;
            if ((IUserService) services.get(serviceClass) == null) {
                if ((ServiceFactory) registeredFactories.get(serviceClass) == null) {
                    // Builds a message such as the interface's class string followed by " is
                    // null".
                    String message = serviceClass + " is null";
                    throw new IllegalStateException(message.toString());
                }
                // The factory creates the service and runs its init() before it is stored in services.
                UserService service = (UserService) factory.create();
                // Stored under the interface class, so a repeated init() finds it and skips
                // creation.
                services.put(serviceClass, service);
            }
        }
    }
}
