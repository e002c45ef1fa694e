// Stand-in for the Tencent IM SDK (com.tencent.imsdk): with no IM service here, a profile request
// answers with a profile per identifier asked for (null identifiers are skipped).
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMFriendshipManager {
    private static final TIMFriendshipManager INSTANCE = new TIMFriendshipManager();

    public static TIMFriendshipManager getInstance() {
        return INSTANCE;
    }

    public void getUsersProfile(List<String> identifiers, boolean forceUpdate, TIMValueCallBack<List<TIMUserProfile>> callBack) {
        List<TIMUserProfile> profiles = new ArrayList<>();
        for (String id : identifiers) {
            if (id != null) {
                profiles.add(new TIMUserProfile(id));
            }
        }
        callBack.onSuccess(profiles);
    }
}
