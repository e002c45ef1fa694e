/*
 * Holds the server's switches for optional features as private ints that are exposed only through
 * getters. The login and share platform switches are grouped in two nested classes of the same
 * shape. Login and Share start as empty instances rather than null, so getLogin().getQq() on a
 * fresh bean returns 0, which means off.
 */
package com.fenralia.app.reslib.enums;

/**
 * Server switches of optional functions (a value above 0 turns one on).
 */
public class OtherFunctionBean {
    private int support;
    private int download;
    private int attention_im;
    private Login login = new Login();
    private Share share = new Share();

    public int getSupport() {
        return support;
    }

    public int getDownload() {
        return download;
    }

    public int getAttention_im() {
        return attention_im;
    }

    public Login getLogin() {
        return login;
    }

    public Share getShare() {
        return share;
    }

    /** Third-party platforms offered for login and account binding. */
    public static class Login {
        /**
         * Each platform switch keeps the default 0, off, until the bean is filled.
         */
        private int wechat;
        private int qq;
        private int weibo;

        public int getWechat() {
            return wechat;
        }

        public int getQq() {
            return qq;
        }

        public int getWeibo() {
            return weibo;
        }
    }

    /** Third-party platforms offered for sharing. */
    public static class Share {
        private int wechat;
        private int qq;
        private int weibo;

        public int getWechat() {
            return wechat;
        }

        public int getQq() {
            return qq;
        }

        public int getWeibo() {
            return weibo;
        }
    }
}
