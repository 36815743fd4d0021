// Stands for the interface that the data binding build generates for the app; it is empty, as
// no binding adapter here needs an instance.
package androidx.databinding;

public interface DataBindingComponent {
}
