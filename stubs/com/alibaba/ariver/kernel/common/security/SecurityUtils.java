// Stand-in for the mini-program kernel (com.alibaba.ariver.kernel.common.security.SecurityUtils); only what the app calls.
package com.alibaba.ariver.kernel.common.security;

public class SecurityUtils {
}
