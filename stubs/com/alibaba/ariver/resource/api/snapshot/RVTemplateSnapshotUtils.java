// Stand-in for the mini-program kernel (com.alibaba.ariver.resource.api.snapshot.RVTemplateSnapshotUtils); only what the app calls.
package com.alibaba.ariver.resource.api.snapshot;

public class RVTemplateSnapshotUtils {
}
