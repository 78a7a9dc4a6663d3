// Stand-in for the kernel's file-ability proxy (com.alibaba.ariver.commonability.file.proxy.RVFileAbilityProxy):
// maps a mini program's local file ids to paths, per user.
package com.alibaba.ariver.commonability.file.proxy;

import com.alibaba.ariver.kernel.common.Proxiable;

public interface RVFileAbilityProxy extends Proxiable {
    boolean saveIdWithPath(String key, String value);

    String queryPathByLocalId(String localId);

    String queryLocalIdByPath(String filePath);

    String getUserId();

    boolean hasFolderPermission(String folderPath);
}
