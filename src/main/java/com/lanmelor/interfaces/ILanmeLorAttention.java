package com.lanmelor.interfaces;

/** Answer of a follow / unfollow request: the follow state the server now holds. */
public interface ILanmeLorAttention {
    void updateAttention(boolean hasAttention);

    void updateAttentionError();

    void updateAttentionError(String description);
}
