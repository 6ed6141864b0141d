// Stand-in for the data-binding runtime (com.android.databinding:library, not served): the
// component that the compiler would generate. Binding adapters are static here, so it has none.
package android.databinding;

public interface DataBindingComponent {
}
