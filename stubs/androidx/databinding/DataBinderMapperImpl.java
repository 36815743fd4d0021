// Stands for the mapper that the data binding build generates for the app, which
// DataBindingUtil creates by this name: it asks the app's mapper and the mappers that one
// depends on.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {

    public DataBinderMapperImpl() {
        addMapper(new app.valroren.sdk.DataBinderMapperImpl());
    }
}
