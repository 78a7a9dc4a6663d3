// Stand-in for the lottery code SDK's decode result: the code's symbology type (1 Data Matrix,
// 2 PDF417, 3 ITF), its text, the lottery code kind (dmType) and, for a frame that held two codes,
// the second one.
package com.alibaba.android.lottery;

public class SimpleResult {
    private final int type;
    private final String text;
    private int dmType;
    public SimpleResult subResult;

    public SimpleResult(int type, String text) {
        this.type = type;
        this.text = text;
    }

    public int getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    public int getDmType() {
        return dmType;
    }

    public void setDmType(int dmType) {
        this.dmType = dmType;
    }
}
