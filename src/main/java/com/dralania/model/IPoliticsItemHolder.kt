package com.dralania.model

import com.fenralia.app.reslib.interfaces.ICatalogNav

/**
 * A politics list row: it shows one item of the catalog it is listed in.
 */
interface IPoliticsItemHolder {
    fun updateData(data: IPoliticsListItem, navigate: ICatalogNav)
}
