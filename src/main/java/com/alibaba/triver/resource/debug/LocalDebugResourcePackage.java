/*
 * Resource package for local debugging that loads its content from the first ".tar" file found in
 * the package directory. get() prefixes query URLs with the "onlineHost" start parameter when the
 * query asks for host completion. parseContent reads the tar entries into memory through
 * PackageParseUtils and adds each resulting resource to the package. In every outcome it counts
 * down the parse lock and calls onPrepareDone, so waiters are released. A read failure is logged
 * and rethrown as ParseFailedException with code 7.
 */
package com.alibaba.triver.resource.debug;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.ariver.engine.api.resources.Resource;
import com.alibaba.ariver.kernel.common.utils.FileUtils;
import com.alibaba.ariver.kernel.common.utils.IOUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.ResourceContext;
import com.alibaba.ariver.resource.api.content.ResourceQuery;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.content.NormalResourcePackage;
import com.alibaba.ariver.resource.parser.PackageParseUtils;
import com.alibaba.ariver.resource.parser.ParseContext;
import com.alibaba.ariver.resource.parser.ParseFailedException;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import unnamed.TarInputStream;

public class LocalDebugResourcePackage extends NormalResourcePackage {

    /**
     * Kept here because get() needs the start params and parseContent needs the app's data.
     */
    private ResourceContext resourceContext;

    public LocalDebugResourcePackage(String id, ResourceContext resourceContext) {
        super(id, resourceContext);
        this.resourceContext = resourceContext;
    }

    @Override
    public Resource get(@NonNull ResourceQuery query) {
        String onlineHost = resourceContext.getStartParams().getString("onlineHost");
        // With an empty or absent onlineHost, or a query that does not ask for host completion,
        // the URL goes to the superclass as given.
        if (query.isNeedAutoCompleteHost() && !TextUtils.isEmpty(onlineHost)) {
            query.pureUrl = FileUtils.combinePath(onlineHost, query.pureUrl);
        }
        Resource origin =  super.get(query);
        return origin;
    }

    @Override
    protected void parseContent(final String appId, final String packagePath) {
        // 在包目录下查找第一个 .tar 文件
        File[] fileList = new File(packagePath).listFiles();
        String tarFilePath = null;
        for (File file : fileList) {
            // listFiles returns entries in no guaranteed order, so when the directory holds
            // several tar files the one chosen is not fixed.
            if (file.getAbsolutePath().endsWith(".tar")) {
                tarFilePath = file.getAbsolutePath();
                break;
            }
        }
        // No tar file means an empty package; the lock and done callback still fire so callers
        // waiting on parsing are not left blocked.
        if (TextUtils.isEmpty(tarFilePath)) {
            getParseLock().countDown();
            onPrepareDone();
            return;
        }
        ParseContext parseContext = new ParseContext();
        parseContext.appId = appId();
        // The app's vhost is passed to the parser as its online host.
        parseContext.onlineHost = resourceContext.getApp().getData(AppModel.class).getAppInfoModel().getVhost();
        parseContext.packagePath = packagePath;
        Map<String, Resource> urlResourceMap = new HashMap<>();
        TarInputStream tarInputStream = null;
        try {
            //解析打包离线包内URL和相对于包根目录的相对路径的映射关系
            InputStream fileInputStream = new FileInputStream(tarFilePath);
            BufferedInputStream bufferedInputStream = new BufferedInputStream(fileInputStream);
            tarInputStream = new TarInputStream(bufferedInputStream);

            PackageParseUtils.readTarStreamIntoMemory(urlResourceMap, tarInputStream, parseContext);

            // Each parsed resource is added once; the URL keys serve only to look up the values.
            for (String url : urlResourceMap.keySet()) {
                add(urlResourceMap.get(url));
            }
        } catch (Throwable e) {
            RVLogger.e("LocalDebugResource", "readTarIntoMemory exception!", e);
            // sneakyThrow lets the checked ParseFailedException leave without a throws clause; the
            // finally block still closes the stream and releases waiters before it propagates.
            throw sneakyThrow(new ParseFailedException(7, "readIntoPackageException:" + e.getMessage()));
        } finally {
            IOUtils.closeQuietly(tarInputStream);
            getParseLock().countDown();
            onPrepareDone();
        }
    }

    // 不在 parseContent 上声明即可抛出 ParseFailedException
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The cast to T is erased, so the throwable is thrown as is; the RuntimeException return
        // type lets callers write "throw sneakyThrow(...)" so the compiler sees the branch end.
        throw (T) throwable;
    }
}
