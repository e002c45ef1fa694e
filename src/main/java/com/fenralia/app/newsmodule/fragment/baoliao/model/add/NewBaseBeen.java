package com.fenralia.app.newsmodule.fragment.baoliao.model.add;

/**
 * Base of the CMS replies: returnCode "0000" means success.
 */
public class NewBaseBeen {
    public String returnCode;
    public String returnMsg;

    public String getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }
}
