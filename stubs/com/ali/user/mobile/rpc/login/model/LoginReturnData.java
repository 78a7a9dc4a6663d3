// Stand-in for the login SDK's login answer data; the tree reads none of its fields.
package com.ali.user.mobile.rpc.login.model;

public class LoginReturnData {
}
