/*
 * Injects SyncDirectoryListActivity through Hilt's ActivityComponentManager. The constructor
 * registers a context listener, and that listener calls inject(). inject() gets the component
 * through getComponentManager(), which builds the manager at most once under a lock. It then
 * passes the activity to the component's SyncDirectoryListInjector. ViewModels get their default
 * factory from Hilt's DefaultViewModelFactories, which wraps the factory the superclass would
 * return.
 */
package com.fenletor.gyazo.ui.sync.dirs;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import base.BaseActivity;

import app.syncdirs.SyncDirectoryListInjector;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class SyncDirectoryListBase extends BaseActivity implements GeneratedComponentManager<Object> {
    /**
     * The field must be volatile for the double-checked locking in getComponentManager. Without
     * it, another thread could see a non-null reference to a manager that is not fully built.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Makes inject() a no-op after its first run.
     */
    private boolean injected = false;

    SyncDirectoryListBase() {
        initInjection();
    }

    // Injection runs as soon as the activity has a context.
    private void initInjection() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                SyncDirectoryListBase.this.inject();
            }
        });
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    // Created lazily with double-checked locking.
    public final ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    /**
     * The flag is set before the component is called, so a nested call during injection returns at
     * once. Both casts must hold: the component must implement SyncDirectoryListInjector, and this
     * object must be a SyncDirectoryListActivity. If either does not hold, the cast throws
     * ClassCastException.
     */
    protected void inject() {
        if (!injected) {
            injected = true;
            ((SyncDirectoryListInjector) generatedComponent()).inject((SyncDirectoryListActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
