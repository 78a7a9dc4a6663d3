// Stand-in for the mini-program kernel (com.alibaba.ariver.commonability.file.o); only what the app calls:
// the check that refuses a file path climbing out of its folder.
package com.alibaba.ariver.commonability.file;

public class o {

    /** True when the path must be refused: it climbs up with "..". */
    public static boolean a(String path) {
        return path != null && path.contains("..");
    }
}
