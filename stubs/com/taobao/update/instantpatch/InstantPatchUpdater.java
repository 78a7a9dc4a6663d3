// Stand-in for the update SDK's instant-patch updater: the tree shows only that it posts toasts.
package com.taobao.update.instantpatch;

public class InstantPatchUpdater {
}
