package com.fenralia.app.newsmodule.fragment.baoliao.model.add;

/**
 * Answer of a report: returnCode "0000" published, "0001" refused for sensitive words; returnDesc
 * says which.
 */
public class SubmitRevelationReturnData extends NewBaseBeen {
    public String returnDesc;
}
