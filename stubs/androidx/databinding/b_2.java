// Stand-in for the data binding runtime (androidx.databinding): holds the app's mapper.
package androidx.databinding;

public final class b_2 {

    public static final DataBinderMapperImpl a = new DataBinderMapperImpl();

    private b_2() {
    }
}
