// Stand-in for a feature of the maker's UI kit image view (com.taobao.uikit.feature.features.ae, name kept as the
// SDK build ships it): the view keeps it; nothing is drawn differently here.
package com.taobao.uikit.feature.features;

public class ae {
}
