// Stand-in for the security SDK's initialiser (com.alibaba.wireless.security.open.initialize.IInitializeComponent).
package com.alibaba.wireless.security.open.initialize;

public interface IInitializeComponent {
}
