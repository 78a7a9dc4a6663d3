// Stand-in for the login SDK's receiver of the account SDK's actions; the tree uses it only as a type.
package com.taobao.login4android.login;

public class AliuserActionReceiver {
}
