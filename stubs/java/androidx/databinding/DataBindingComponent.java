// Stand-in for the data-binding runtime (androidx.databinding:databinding-runtime), whose AAR needs
// androidx.viewbinding, which no registry serves here. Written from what the pre-generated binding
// classes under src/main/java call.
package androidx.databinding;

/** Supplies binding adapters to bindings; the app's bindings use none. */
public interface DataBindingComponent {
}
