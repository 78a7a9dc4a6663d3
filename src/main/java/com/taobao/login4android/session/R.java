package com.taobao.login4android.session;

public final class R {

    private R() {

    }

    public static final class string {

        public static final int action_settings = 2131689513;
        public static final int app_name = 2131689659;
        private string() {

        }
    }
}
