/*
 * Does Hilt injection for SyncImageListActivity. The constructor registers a context listener that
 * calls inject(). inject() reads the component from an ActivityComponentManager that is created
 * lazily, at most once, under componentManagerLock. It then calls the component's
 * injectSyncImageListActivity with this activity. The default ViewModel factory passes through
 * DefaultViewModelFactories, which wraps the superclass factory.
 */
package com.fenletor.gyazo.ui.sync.images;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import base.BaseActivity;

import app.syncimages.SyncImageListActivityInjector;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class SyncImageListBase extends BaseActivity implements GeneratedComponentManager<Object> {
    /**
     * Needs volatile because getComponentManager reads it outside the lock on its fast path.
     * Without volatile, that read could return a partly built manager.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Set on the first inject() call so later calls skip injection.
     */
    private boolean injected = false;

    SyncImageListBase() {
        initInjection();
    }

    // Injection runs as soon as the activity has a context.
    private void initInjection() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                SyncImageListBase.this.inject();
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
     * The flag flips before the component runs, so a call made during injection does nothing. The
     * component must implement SyncImageListActivityInjector and this object must be a
     * SyncImageListActivity. If either is false, the cast fails with ClassCastException.
     */
    protected void inject() {
        if (!injected) {
            injected = true;
            ((SyncImageListActivityInjector) generatedComponent()).injectSyncImageListActivity((SyncImageListActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
