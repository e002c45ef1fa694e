package com.fenralia.app.model;

import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.reslib.enums.Navigate;

/**
 * One module of the home screen's bottom bar: its title, its icons (selected / not selected),
 * whether it is the big middle icon, its module code (the key of ModuleReferenceConfig.moduleRefence)
 * and the navigation entry and catalog its page shows.
 */
public class ModuleItem {
    public String name;
    public String imgPressUrl;
    public String imgNormalUrl;
    public boolean isBigIco;
    public String code;
    public Navigate navigate;
    public CatalogItem catalogItem;
}
