package com.lanmelor.details;

import com.lanmelor.details.been.menufragmentlist.IMenuItemList;

import java.util.List;

/** A page that shares an author: it takes the author's menu entries shown on the share poster. */
public interface ArticleShareActivity {
    void setShareData(List<IMenuItemList> list);
}
