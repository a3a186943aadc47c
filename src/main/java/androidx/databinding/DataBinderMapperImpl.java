/*
 * Registers the app's generated mapper with this merged mapper in the constructor; no other mapper
 * is added here.
 */
package androidx.databinding;

/**
 * The merged mapper that DataBindingUtil loads by this name (generated shape): it hands on to the
 * app's mapper, which adds its own dependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new nz.co.brisatra.DataBinderMapperImpl());
  }
}
