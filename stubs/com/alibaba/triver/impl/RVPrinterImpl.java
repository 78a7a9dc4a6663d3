// Stand-in for the mini-program container's kernel printer (com.alibaba.triver.impl.RVPrinterImpl):
// logs what the kernel prints and keeps the lines that report an exception.
package com.alibaba.triver.impl;

import android.util.Log;

import com.alibaba.ariver.kernel.common.RVProxy;

import java.util.ArrayList;
import java.util.List;

public class RVPrinterImpl implements RVProxy.Printer {
    private final List<String> exceptions = new ArrayList<>();

    @Override
    public void print(String msg) {
        Log.d("AriverPrinter", String.valueOf(msg));
        if (msg != null && msg.contains("Exception")) {
            exceptions.add(msg);
        }
    }

    public List<String> getExceptions() {
        return exceptions;
    }
}
