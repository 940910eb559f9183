package com.fenletor.gyazo.ui.sync.images;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import base.BaseActivity;

import syncimages.SyncImageListInjector;

import v6.b_2;

/**
 * Base for the sync image list screen. It owns the screen's dependency component and injects the
 * activity at most once.
 */
public abstract class SyncImageListBase extends BaseActivity implements b_2 {
    private volatile dagger.hilt.android.internal.managers.a_2 componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    /**
     * The listener is added here, before the activity has a context, so the first context triggers
     * injection.
     */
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
                    // Created at most once. The second null check stops a thread that waited on
                    // the lock from replacing an existing manager.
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
        // Guards against injecting twice if the context becomes available more than once.
        if (!injected) {
            injected = true;
            ((SyncImageListInjector) e()).injectSyncImageListActivity((SyncImageListActivity) v6.d_2.a(this));
        }
    }
}
