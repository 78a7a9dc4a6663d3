// Stands in for the Phenix statistics error classifier interface (com.taobao.phenix.compat.stat.c).
package com.taobao.phenix.compat.stat;

public interface c {
    boolean a(Throwable e);

    boolean b(Throwable e);

    boolean c(Throwable e);

    boolean d(Throwable e);

    boolean e(Throwable e);

    boolean f(Throwable e);

    boolean g(Throwable e);

    String a();

    String b();

    String c();

    String d();

    String e();

    String f();

    String g();
}
