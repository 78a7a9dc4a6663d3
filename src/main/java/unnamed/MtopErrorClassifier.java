/*
 * Answers a fixed set of yes or no questions about a Throwable by testing it against the Mtop
 * exception types, and supplies seven constant string keys. Each check is a single instanceof test
 * except a, which also compares the exception's extra code. The checks overlap: an
 * MtopIndifferentException passes g whatever its code and passes a only when that code is -200, so
 * any throwable accepted by a is also accepted by g. No fields are kept besides the shared
 * dispatch hook.
 */
package unnamed;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.phenix.compat.mtop.MtopCertificateException;
import com.taobao.phenix.compat.mtop.MtopConnectTimeoutException;
import com.taobao.phenix.compat.mtop.MtopIndifferentException;
import com.taobao.phenix.compat.mtop.MtopInvalidHostException;
import com.taobao.phenix.compat.mtop.MtopInvalidUrlException;
import com.taobao.phenix.compat.mtop.MtopReadTimeoutException;
import com.taobao.phenix.compat.stat.c;

public final class MtopErrorClassifier implements c {
    public static transient volatile IpChange $ipChange;

    public MtopErrorClassifier() {
    }

    // indifferent error carrying the extra code -200
    @Override
    public boolean a(Throwable e) {
        // A null e fails the instanceof test, so this and every other check return false for null
        // rather than throwing.
        IpChange change = $ipChange;
        return change != null && change instanceof IpChange ? (Boolean)change.ipc$dispatch("a.(Ljava/lang/Throwable;)Z", new Object[]{this, e}) : e instanceof MtopIndifferentException && ((MtopIndifferentException)e).getExtraCode() == -200;
    }

    /**
     * True for a read timeout exception or any subclass, since instanceof also matches subtypes.
     */
    @Override
    public boolean b(Throwable e) {
        IpChange change = $ipChange;
        return change != null && change instanceof IpChange ? (Boolean)change.ipc$dispatch("b.(Ljava/lang/Throwable;)Z", new Object[]{this, e}) : e instanceof MtopReadTimeoutException;
    }

    /**
     * True for a certificate exception or any subclass of it.
     */
    @Override
    public boolean c(Throwable e) {
        IpChange change = $ipChange;
        return change != null && change instanceof IpChange ? (Boolean)change.ipc$dispatch("c.(Ljava/lang/Throwable;)Z", new Object[]{this, e}) : e instanceof MtopCertificateException;
    }

    /**
     * True for an invalid host exception or any subclass of it.
     */
    @Override
    public boolean d(Throwable e) {
        IpChange change = $ipChange;
        return change != null && change instanceof IpChange ? (Boolean)change.ipc$dispatch("d.(Ljava/lang/Throwable;)Z", new Object[]{this, e}) : e instanceof MtopInvalidHostException;
    }

    /**
     * True for a connect timeout exception; read timeouts are answered by b instead.
     */
    @Override
    public boolean e(Throwable e) {
        IpChange change = $ipChange;
        return change != null && change instanceof IpChange ? (Boolean)change.ipc$dispatch("e.(Ljava/lang/Throwable;)Z", new Object[]{this, e}) : e instanceof MtopConnectTimeoutException;
    }

    /**
     * True for an invalid URL exception or any subclass of it.
     */
    @Override
    public boolean f(Throwable e) {
        IpChange change = $ipChange;
        return change != null && change instanceof IpChange ? (Boolean)change.ipc$dispatch("f.(Ljava/lang/Throwable;)Z", new Object[]{this, e}) : e instanceof MtopInvalidUrlException;
    }

    /**
     * Broader than a: any indifferent exception matches, whatever its extra code.
     */
    @Override
    public boolean g(Throwable e) {
        IpChange change = $ipChange;
        return change != null && change instanceof IpChange ? (Boolean)change.ipc$dispatch("g.(Ljava/lang/Throwable;)Z", new Object[]{this, e}) : e instanceof MtopIndifferentException;
    }

    /**
     * The string methods a through g each return one constant key, all sharing the "mtop_extra_"
     * prefix; since literals are interned, each call returns the same String instance.
     */
    @Override
    public String a() {
        IpChange change = $ipChange;
        return change != null && change instanceof IpChange ? (String)change.ipc$dispatch("a.()Ljava/lang/String;", new Object[]{this}) : "mtop_extra_hit_cdn_cache";
    }

    @Override
    public String b() {
        IpChange change = $ipChange;
        return change != null && change instanceof IpChange ? (String)change.ipc$dispatch("b.()Ljava/lang/String;", new Object[]{this}) : "mtop_extra_connect_type";
    }

    @Override
    public String c() {
        IpChange change = $ipChange;
        return change != null && change instanceof IpChange ? (String)change.ipc$dispatch("c.()Ljava/lang/String;", new Object[]{this}) : "mtop_extra_ip_port";
    }

    @Override
    public String d() {
        IpChange change = $ipChange;
        return change != null && change instanceof IpChange ? (String)change.ipc$dispatch("d.()Ljava/lang/String;", new Object[]{this}) : "mtop_extra_first_data";
    }

    @Override
    public String e() {
        IpChange change = $ipChange;
        return change != null && change instanceof IpChange ? (String)change.ipc$dispatch("e.()Ljava/lang/String;", new Object[]{this}) : "mtop_extra_send_before";
    }

    @Override
    public String f() {
        IpChange change = $ipChange;
        return change != null && change instanceof IpChange ? (String)change.ipc$dispatch("f.()Ljava/lang/String;", new Object[]{this}) : "mtop_extra_response_code";
    }

    @Override
    public String g() {
        IpChange change = $ipChange;
        return change != null && change instanceof IpChange ? (String)change.ipc$dispatch("g.()Ljava/lang/String;", new Object[]{this}) : "mtop_extra_server_rt";
    }
}
