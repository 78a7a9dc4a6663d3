/*
 * Empty package-private class with no members or behaviour.
 */
package com.taobao.android.dxcontainer;

class EmptyPlaceholder {

}
