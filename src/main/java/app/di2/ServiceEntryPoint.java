package app.di2;

import app.service.SyncJobServiceInjector;

/**
 * ServiceComponentImpl extends this. SyncJobService is the one type it injects.
 */
public abstract class ServiceEntryPoint implements SyncJobServiceInjector, q6.c_2, v6.a_2 {
}
