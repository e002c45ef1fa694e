package com.fenralia.app.newsmodule;

/** Ids of the bindable properties of this module's bindings (it has none besides "all"). */
public class BR {
  public static final int _all = 0;
}
