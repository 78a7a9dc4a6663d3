/*
 * Defers LoginController.addLoginPlugin to whatever thread or executor runs this Runnable.
 */
package com.taobao.login4android.login;

/**
 * 添加登录插件
 */

class AddLoginPluginRunnable implements Runnable {
    final LoginController loginController;

    AddLoginPluginRunnable(LoginController loginController) {
        this.loginController = loginController;
    }

    @Override
    public void run() {
        loginController.addLoginPlugin();
    }

}
