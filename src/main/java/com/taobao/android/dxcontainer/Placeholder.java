/*
 * Declares an empty package-private class with no members.
 */
package com.taobao.android.dxcontainer;

class Placeholder {

}
