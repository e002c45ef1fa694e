// Stand-in for the video player module (com.fenralia.app.cloud.ijkplayersdk), which is not part of the sources.
package com.fenralia.app.cloud.ijkplayersdk.auth;

/** The CDN authorisation code that goes with a protected play or replay address. */
public class AuthMode {
    private final String code;

    public AuthMode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
