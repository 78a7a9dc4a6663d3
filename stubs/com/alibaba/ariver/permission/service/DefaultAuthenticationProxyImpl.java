// Stand-in for the mini-program kernel (com.alibaba.ariver.permission.service.DefaultAuthenticationProxyImpl); only what the app calls.
package com.alibaba.ariver.permission.service;

public class DefaultAuthenticationProxyImpl {
}
