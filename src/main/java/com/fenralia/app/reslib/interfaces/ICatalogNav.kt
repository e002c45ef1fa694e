package com.fenralia.app.reslib.interfaces

/**
 * The catalog a politics screen is opened from: its politics type and the word the screen uses for
 * its items (问政, 诉求, ...).
 */
interface ICatalogNav {
    val politics_identification: String?
    val politics_type: Int
}
