package com.fenralia.live.sdk.interfaces;

import java.util.List;

/**
 * One page of a user's live tasks.
 */
public interface IUserLiveTaskData<T> {
    List<T> getList();

    boolean haveMore();
}
