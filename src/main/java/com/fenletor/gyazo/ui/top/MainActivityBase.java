/*
 * Gives MainActivity the same injection setup as the login base. A context-available listener
 * added in the constructor calls inject during onCreate, before MainActivity's onCreate body runs.
 * The component comes from an ActivityComponentManager built lazily and only once. The default
 * view-model factory is wrapped in Hilt's activity factory around the stock one. inject casts the
 * generated component to PermissionCallback and hands it this activity through
 * onPermissionChecked.
 */
package com.fenletor.gyazo.ui.top;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import base.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import app.main.PermissionCallback;

/**
 * Hilt base of MainActivity.
 */
public abstract class MainActivityBase extends BaseActivity implements GeneratedComponentManager<Object> {
    /**
     * Volatile, together with the lock below, gives double-checked creation: threads read it
     * without locking yet never see a half-built manager.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    MainActivityBase() {
        registerInjectionListener();
    }

    private void registerInjectionListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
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

    public final ActivityComponentManager getComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    /**
     * Overridable hook; getComponentManager calls it at most once per activity, under the lock.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    protected void inject() {
        // The flag is set before the component is called, so a repeated or re-entrant inject call
        // returns at once.
        if (!this.injected) {
            this.injected = true;
            ((PermissionCallback) generatedComponent()).onPermissionChecked((MainActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
