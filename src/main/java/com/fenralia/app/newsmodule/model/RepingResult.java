/*
 * DataResultModel specialised to a list of RePingBean, adding no members.
 */
package com.fenralia.app.newsmodule.model;

import com.fenralia.app.model.DataResultModel;

import java.util.List;

public class RepingResult extends DataResultModel<List<RePingBean>> {

}
