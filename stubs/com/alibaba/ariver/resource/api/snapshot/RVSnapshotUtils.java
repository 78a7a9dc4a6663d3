// Stand-in for the mini-program kernel (com.alibaba.ariver.resource.api.snapshot.RVSnapshotUtils); only what the app calls.
package com.alibaba.ariver.resource.api.snapshot;

public class RVSnapshotUtils {
}
