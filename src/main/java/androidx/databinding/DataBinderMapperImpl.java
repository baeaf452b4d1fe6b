package androidx.databinding;

/** App-level mapper that DataBindingUtil loads by this exact name (normally generated). */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new net.garnovan.android.dynamicwallpapers.DataBinderMapperImpl());
    }
}
