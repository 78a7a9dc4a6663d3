// Stand-in for the mini-program kernel (com.alibaba.ariver.commonability.file.g); only what the app calls.
package com.alibaba.ariver.commonability.file;

public class g {
}
