package com.taobao.cun.ui.materialtheme.enumeration;

/**
 * How a screen draws under its system bars. NSB: no immersion; TLSB/TPSB: translucent/transparent
 * status bar; NNB/TLNB: normal/translucent navigation bar; FC: content fits the bars; AR: adjusts for
 * the keyboard.
 */
public enum ImmerseType {
    /**
     * Each name gives the status-bar part, then the navigation-bar part, then any FC and AR flags.
     */
    NSB_NNB,
    TLSB_NNB,
    TLSB_NNB_FC,
    TLSB_NNB_FC_AR,
    TLSB_TLNB,
    TLSB_TLNB_FC,
    TPSB_NNB,
    TPSB_NNB_FC,
    TPSB_NNB_FC_AR,
    TPSB_TLNB,
    TPSB_TLNB_FC
}
