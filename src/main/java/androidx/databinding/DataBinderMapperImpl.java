package androidx.databinding;

/**
 * The per-app mapper that DataBindingUtil loads by this name; it registers the app's own mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  /**
   * The constructor is package-private, so only code in androidx.databinding, such as
   * DataBindingUtil, can create it.
   */
  DataBinderMapperImpl() {
    addMapper(new com.zensalia.cleaner.DataBinderMapperImpl());
  }
}
