package com.lanmelor.details.been.menufragmentlist;

/** One entry of an author's content menu: its kind (1 = article) and its title. */
public interface IMenuItemList {
    int getType();

    String getTitle();
}
