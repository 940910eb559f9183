package app.di2;

/**
 * ActivityRetainedComponentImpl extends this and must supply every abstract method of these
 * interfaces.
 */
public abstract class ActivityRetainedEntryPoint implements q6.b_2, dagger.hilt.android.internal.managers.a_2.a_3, dagger.hilt.android.internal.managers.b_2.d_2, v6.a_2 {
}
