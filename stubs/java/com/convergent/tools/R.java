// Stand-in for the resource class of the module com.convergent.tools, which no registry serves: its
// ids are the app's own.
package com.convergent.tools;

public final class R {
    public static final class id {
        public static final int refreshLayout = com.fenralia.app.reslib.R.id.refreshLayout;
    }
}
