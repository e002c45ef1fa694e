/*
 * Result whose data meta is a list of PaperBean; paging and haveMore are inherited.
 */
package com.fenralia.app.newsmodule.model;

import java.util.List;

public class PaperResult extends DataResultModelNew<List<PaperBean>> {


}
