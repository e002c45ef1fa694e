/*
 * Turns a layout resource id into a new binding object for a view that is already inflated.
 * getDataBinder compares the id with five layouts, from this news module and the resource library,
 * and builds the matching binding class from the given component and root view.
 */
package androidx.databinding;

import android.view.View;

import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.databinding.DialogBottomReplyBindingImpl;
import com.fenralia.app.newsmodule.databinding.ItemCityBindingImpl;
import com.fenralia.app.newsmodule.databinding.ItemHeadsBindingImpl;
import com.fenralia.app.reslib.databinding.LibRequestLoadingLayoutBindingImpl;
import com.fenralia.app.reslib.databinding.LibRequestLoadingLayoutForlistBindingImpl;

/**
 * The app's layout-to-binding table, as the data-binding compiler would generate it: one entry per
 * layout that has a binding class.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Only the layout id picks the binding class; the component and view go to its constructor
     * unchanged.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.item_city) {
            return new ItemCityBindingImpl(component, view);
        } else if (layoutId == R.layout.item_heads) {
            return new ItemHeadsBindingImpl(component, view);
        } else if (layoutId == R.layout.lib_request_loading_layout_forlist) {
            return new LibRequestLoadingLayoutForlistBindingImpl(component, view);
        } else if (layoutId == R.layout.lib_request_loading_layout) {
            return new LibRequestLoadingLayoutBindingImpl(component, view);
        } else if (layoutId == R.layout.dialog_bottom_reply) {
            return new DialogBottomReplyBindingImpl(component, view);
        }
        // Any other id, 0 included, gets null rather than an exception, so a caller has to handle
        // a layout with no entry here.
        return null;
    }
}
