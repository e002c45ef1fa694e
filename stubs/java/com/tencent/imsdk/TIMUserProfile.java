// Stand-in for the Tencent IM SDK (com.tencent.imsdk): an IM user's profile (its identifier only).
package com.tencent.imsdk;

public class TIMUserProfile {
    private final String identifier;

    public TIMUserProfile(String identifier) {
        this.identifier = identifier;
    }

    public String getIdentifier() {
        return identifier;
    }
}
