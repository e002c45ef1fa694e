package com.lanmelor.interfaces;

/** Answer of a request for the self-media access token. */
public interface ILanmeLorGetAccessToken {
    void updateAccessTokenError(String msg);

    void updateAccess_Token(String access_token);
}
