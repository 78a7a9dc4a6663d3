// Stand-in for the windmill runtime's bridge call callback (com.taobao.windmill.module.base.b, obfuscated):
// b() is the calling screen; a(..) answers success or a status, b(..) an error.
package com.taobao.windmill.module.base;

import android.content.Context;

public abstract class b {
    public abstract Context b();

    public abstract void a(Object result);

    public abstract void b(Object error);

    public abstract void a(Status status, Object result);
}
