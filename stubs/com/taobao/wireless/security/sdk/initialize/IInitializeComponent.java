// Stand-in for the security SDK's initialiser (com.taobao.wireless.security.sdk.initialize.IInitializeComponent).
package com.taobao.wireless.security.sdk.initialize;

public interface IInitializeComponent {
}
