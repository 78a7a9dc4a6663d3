package com.taobao.taobao.scancode.history.object;

import java.util.ArrayList;
import java.util.List;

/**
 * The scan history, newest first, and whether the network was up at the last scan.
 */
public class ScanList {
    /**
     * Starts empty. setList keeps the very list passed in, and a null passed there makes getList
     * return null.
     */
    private List<ScanDo> list = new ArrayList<ScanDo>();
    /**
     * True until set, like each entry's own flag.
     */
    private boolean networkAvailable = true;

    public List<ScanDo> getList() {
        return list;
    }

    public void setList(List<ScanDo> list) {
        this.list = list;
    }

    public boolean isNetworkAvailable() {
        return networkAvailable;
    }

    public void setNetworkAvailable(boolean networkAvailable) {
        this.networkAvailable = networkAvailable;
    }
}
