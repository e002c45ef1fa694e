// Stand-in for a private module's interface (com.outsource.factory), which no registry serves.
package com.outsource.factory;

import android.view.View;

/** A news list page that outside modules may build and host. */
public interface IOutsourceFactory {
    /** The page's scrolling view, to which the host leaves vertical drags. */
    View getInterceptView();
}
