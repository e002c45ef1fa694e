package com.youzan.spiderman;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int app_name = 2131951806;

        private string() {
        }
    }
}
