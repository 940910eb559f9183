package com.fenletor.gyazo.ui.sync.dirs;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import base.BaseActivity;

import app.qualevo.SyncDirectoryListInjector;

import v6.b_2;

/**
 * Base for the sync directory list screen. It owns the screen's dependency component and injects
 * the activity at most once.
 */
public abstract class SyncDirectoryListBase extends BaseActivity implements b_2 {
    private volatile dagger.hilt.android.internal.managers.a_2 componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    /**
     * Registered in the constructor so the listener is in place before the activity receives its
     * context.
     */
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
        return t6.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object e() {
        return getComponentManager().e();
    }

    // Created lazily with double-checked locking.
    public final dagger.hilt.android.internal.managers.a_2 getComponentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    // Only the first caller under the lock creates the manager. The field is
                    // volatile so threads that skip the lock see the finished assignment.
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected dagger.hilt.android.internal.managers.a_2 createComponentManager() {
        return new dagger.hilt.android.internal.managers.a_2(this);
    }

    protected void inject() {
        // The flag makes repeated calls from the context listener or a subclass do nothing after
        // the first.
        if (!injected) {
            injected = true;
            ((SyncDirectoryListInjector) e()).injectSyncDirectoryListActivity((SyncDirectoryListActivity) v6.d_2.a(this));
        }
    }
}
