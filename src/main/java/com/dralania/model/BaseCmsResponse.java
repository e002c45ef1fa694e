/*
 * Holds a response's state code, untyped payload, message and success flag as public fields.
 */
package com.dralania.model;

import com.fenralia.app.newsmodule.fragment.baoliao.model.add.NewBaseBeen;

public class BaseCmsResponse extends NewBaseBeen {

    public int state;
    public Object data;
    public String message;
    public boolean success;
}
