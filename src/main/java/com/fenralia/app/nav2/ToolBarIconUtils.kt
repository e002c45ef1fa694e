package com.fenralia.app.nav2

import com.fenralia.app.nav2.toolbar.HqySbToolBar

/** The user signed out: every navigation toolbar shows the signed-out head and no points. */
fun noLoginUI() {
    HqySbToolBar.showNoLoginOnAll()
}
