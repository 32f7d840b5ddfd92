// Stand-in for the mapper the data-binding compiler generates for each app (no compiler runs in
// this build). DataBindingUtil creates it; it merges the app's AppDataBinderMapper.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.valteno.app.lichvannien.AppDataBinderMapper());
    }
}
