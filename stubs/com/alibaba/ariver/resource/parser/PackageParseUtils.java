// Stand-in for the kernel's package reader (com.alibaba.ariver.resource.parser.PackageParseUtils):
// reads the files of a tar package into resources keyed by their url on the package's host.
package com.alibaba.ariver.resource.parser;

import com.alibaba.ariver.engine.api.resources.Resource;
import com.alibaba.ariver.kernel.common.utils.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;

import unnamed.TarInputStream;

public class PackageParseUtils {

    public static void readTarStreamIntoMemory(Map<String, Resource> resources, TarInputStream in, ParseContext context)
            throws IOException {
        TarInputStream.TarEntry entry;
        byte[] buf = new byte[4096];
        while ((entry = in.getNextEntry()) != null) {
            if (entry.directory) {
                continue;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int n;
            while ((n = in.read(buf, 0, buf.length)) > 0) {
                out.write(buf, 0, n);
            }
            String name = entry.name.startsWith("./") ? entry.name.substring(2) : entry.name;
            final String url = FileUtils.combinePath(context.onlineHost, name);
            final byte[] bytes = out.toByteArray();
            resources.put(url, new Resource() {
                @Override
                public String getUrl() {
                    return url;
                }

                @Override
                public byte[] getBytes() {
                    return bytes;
                }
            });
        }
    }
}
