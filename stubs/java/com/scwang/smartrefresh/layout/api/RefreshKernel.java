// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no registry serves here.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.constant.RefreshState;

/** Direct control of a refresh layout, for headers and subclasses. */
public interface RefreshKernel {
    RefreshKernel setState(RefreshState state);

    /** Moves content, header and footer to the given offset (positive = pulled down). */
    RefreshKernel moveSpinner(int spinner, boolean isDragging);

    /** Opens the content's full-height second page, or closes it. */
    RefreshKernel startTwoLevel(boolean open);
}
