// Stand-in for the mini-program container's view factory (com.alibaba.triver.impl.TriverViewFactory):
// the container stand-in builds its own views.
package com.alibaba.triver.impl;

import com.alibaba.ariver.app.api.ui.RVViewFactory;

public class TriverViewFactory implements RVViewFactory {
}
