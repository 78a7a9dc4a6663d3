// Stand-in for the mini-program container's page factory (com.alibaba.triver.impl.TriverPageFactoryImpl):
// pages are the kernel's PageNodes.
package com.alibaba.triver.impl;

import com.alibaba.ariver.app.proxy.RVPageFactory;

public class TriverPageFactoryImpl implements RVPageFactory {
}
