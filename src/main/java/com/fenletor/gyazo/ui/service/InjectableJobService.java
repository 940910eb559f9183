/*
 * Injects SyncJobService's fields from a service-scoped component, obtained through a lazily
 * created ServiceComponentManager. Injection runs at the start of onCreate, before JobService's
 * own setup, so fields are set before any job callback reaches the subclass.
 */
package com.fenletor.gyazo.ui.service;

import android.app.job.JobService;

import app.service.SyncJobServiceInjector;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of SyncJobService: injects it from the service component before onCreate.
 */
public abstract class InjectableJobService extends JobService implements GeneratedComponentManager<Object> {
    private volatile ServiceComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    @Override
    public void onCreate() {
        // Runs before super.onCreate, so the subclass is injected before any later lifecycle or
        // job callback uses its fields.
        inject();
        super.onCreate();
    }

    @Override
    public final Object generatedComponent() {
        // Checked under the lock, with the volatile field, so only one manager is ever created.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ServiceComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    protected void inject() {
        if (!this.injected) {
            this.injected = true;
            ((SyncJobServiceInjector) generatedComponent()).inject((SyncJobService) UnsafeCasts.unsafeCast(this));
        }
    }
}
