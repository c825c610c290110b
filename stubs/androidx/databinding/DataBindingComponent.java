// Stands in for androidx.databinding.DataBindingComponent (data binding runtime, not served on
// Maven Central): the component the generated bindings may be given.
package androidx.databinding;

public interface DataBindingComponent {
}
