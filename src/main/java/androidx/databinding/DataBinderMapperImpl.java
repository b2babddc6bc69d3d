package androidx.databinding;

/**
 * The merged mapper that DataBindingUtil loads by this name. The Android build generates it for
 * the app module; here it is written out the same way: it adds the app's mapper, whose
 * collectDependencies brings in the mappers of the libraries.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.nordenia.erp_phone.DataBinderMapperImpl());
  }
}
