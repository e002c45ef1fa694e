package com.dralania.model

/**
 * The pictures and videos attached to a politics item.
 */
interface IPoliticsMedia {
    val mediaCount: Int
    val albumUrls: List<RichMedia>
}
