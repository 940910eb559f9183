/*
 * Connects ShareImageActivity to Hilt: it builds one ActivityComponentManager on demand, uses that
 * manager's generated component to inject the activity once a context is available, and wraps the
 * default view model factory with Hilt's activity factory. The constructor registers the listener,
 * so injection happens during onCreate. inject casts this to ShareImageActivity, so the class only
 * works as that activity's base.
 */
package com.fenletor.gyazo.ui.share;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import base.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import app.linkpreview.ShareImageActivityInjector;

public abstract class HiltBaseActivity extends BaseActivity implements GeneratedComponentManager<Object> {
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    HiltBaseActivity() {
        registerInjectionListener();
    }

    // Injects dependencies once a context is available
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
        // Hilt's factory wraps the inherited one, and DefaultViewModelFactoryProvider then hands
        // it to ShareImageActivity's view model lazy.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public final ActivityComponentManager getComponentManager() {
        // Double-checked locking: the volatile field lets the fast path skip the lock, and the
        // second check under the lock keeps two threads from each creating a manager.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    protected void inject() {
        // The flag turns a repeated context-available callback into a no-op, so the activity is
        // injected at most once.
        if (!this.injected) {
            this.injected = true;
            ((ShareImageActivityInjector) generatedComponent()).injectShareImageActivity((ShareImageActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
