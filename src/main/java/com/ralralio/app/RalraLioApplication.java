/*
 * Builds the Hilt application component before running the platform onCreate, then initializes
 * Firebase against this Application. The component manager is shared between the onCreate path and
 * the two accessors that Hilt's generated code calls. The injected flag makes sure the component
 * is resolved only on the first call to injectThenCreate.
 */
package com.ralralio.app;

import android.app.Application;

import com.google.firebase.FirebaseApp;

import dagger.hilt.android.HiltAndroidApp;
import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import supplier.AppComponentSupplier;

@HiltAndroidApp
public final class RalraLioApplication extends Application implements GeneratedComponentManagerHolder {

    /**
     * Set before the component is resolved, so a second call to injectThenCreate skips resolution
     * and only runs super.onCreate.
     */
    public boolean injected = false;
    /**
     * The supplier is given this Application so the component it creates can reach it.
     */
    public final ApplicationComponentManager componentManager = new ApplicationComponentManager(new AppComponentSupplier(this, 10));

    // Resolves the application component once, then runs the platform onCreate.
    public final void injectThenCreate() {
        if (!injected) {
            injected = true;
            componentManager.generatedComponent();
        }
        super.onCreate();
    }

    @Override
    public final GeneratedComponentManager componentManager() {
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager.generatedComponent();
    }

    @Override
    public final void onCreate() {
        injectThenCreate();
        // Runs after injectThenCreate, so the component already exists and super.onCreate has
        // finished.
        FirebaseApp.initializeApp(this);
    }
}
