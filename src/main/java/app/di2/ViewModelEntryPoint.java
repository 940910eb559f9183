package app.di2;

/**
 * ViewModelCImpl extends this and supplies the provider map keyed by view model class name.
 */
public abstract class ViewModelEntryPoint implements q6.d_2, t6.d_2.b_2, v6.a_2 {
}
