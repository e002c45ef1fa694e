// Stand-in for the data-binding runtime (androidx.databinding:databinding-runtime), whose AAR needs
// androidx.viewbinding, which no registry serves here. Written from what the pre-generated binding
// classes under src/main/java call.
package androidx.databinding;

import android.view.View;

/** Creates the binding class of a layout (the app's DataBinderMapperImpl lists them). */
public abstract class DataBinderMapper {
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);
}
