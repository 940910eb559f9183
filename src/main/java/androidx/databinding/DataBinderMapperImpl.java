/*
 * The constructor registers the app module's generated mapper with the merged mapper, which then
 * resolves the app's layouts.
 */
package androidx.databinding;

/** The mapper that DataBindingUtil loads: the app's layouts and their dependencies. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.fenletor.gyazo.DataBinderMapperImpl());
  }
}
