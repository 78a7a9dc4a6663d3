// Stand-in for the mini-program kernel (com.alibaba.ariver.permission.model.AuthProtocol); only what the app calls.
package com.alibaba.ariver.permission.model;

public class AuthProtocol {
}
