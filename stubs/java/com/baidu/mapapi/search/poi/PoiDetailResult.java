// Stand-in for the Baidu map search SDK (com.baidu.mapapi), which no registry serves.
package com.baidu.mapapi.search.poi;

/** A result kind the app receives but does not read. */
public class PoiDetailResult {
}
