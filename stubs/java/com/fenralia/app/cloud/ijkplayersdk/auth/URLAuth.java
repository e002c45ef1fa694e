// Stand-in for the video player module (com.fenralia.app.cloud.ijkplayersdk), which is not part of the sources.
package com.fenralia.app.cloud.ijkplayersdk.auth;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class URLAuth {
    /**
     * The code for a line whose CDN encryption is on ("1"): the current time (s) encrypted with
     * AES/CBC under the tenant's key and iv, Base64; null when the line is not protected or the keys
     * are unusable.
     */
    public static AuthMode EncrptMode(String encrypt, String key, String iv) {
        if (!"1".equals(encrypt) || key == null || iv == null || key.length() != 16 || iv.length() != 16) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
            byte[] out = cipher.doFinal(String.valueOf(System.currentTimeMillis() / 1000).getBytes(StandardCharsets.UTF_8));
            return new AuthMode(Base64.encodeToString(out, Base64.NO_WRAP));
        } catch (Exception e) {
            return null;
        }
    }
}
