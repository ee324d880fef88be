package androidx.databinding;

/**
 * The mapper DataBindingUtil looks up by this name. The data-binding compiler writes it into the
 * app module; here it hands every lookup to the app's own mapper, which chains the base adapters
 * mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.eldevio.billing.money.reports.DataBinderMapperImpl());
  }
}
