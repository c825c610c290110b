// Stands in for the androidx.databinding.DataBinderMapperImpl that the data binding compiler
// writes into an app: it registers the app's own mapper (com.cytatro.DataBinderMapperImpl),
// found by name so that this class compiles whether or not that mapper is in the build yet, and the
// mapper of the bindings in the databinding package (databinding.DataBinderMapperImpl), if built.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    static final String APP_MAPPER = "com.cytatro.DataBinderMapperImpl";
    static final String SCREENS_MAPPER = "databinding.DataBinderMapperImpl";

    public DataBinderMapperImpl() {
        try {
            addMapper((DataBinderMapper) Class.forName(APP_MAPPER).getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            addMapper(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        }
        try {
            addMapper((DataBinderMapper) Class.forName(SCREENS_MAPPER).getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            // not in the build: those layouts have no binding
        }
    }
}
