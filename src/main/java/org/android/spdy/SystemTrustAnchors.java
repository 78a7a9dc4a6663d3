/*
 * Loads the system CA certificates once into a shared set of TrustAnchors and exposes that set
 * with the X.509 CertificateFactory used to parse them. Until loadSystemCertificates has run, the
 * set is empty and the factory is null.
 */
package org.android.spdy;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.TrustAnchor;
import java.security.cert.X509Certificate;
import java.util.HashSet;
import java.util.Set;

class SystemTrustAnchors {
	private static SystemTrustAnchors instance = new SystemTrustAnchors();
	private Set<TrustAnchor> trustAnchors = null;
	private CertificateFactory certificateFactory = null;
	private static String systemCertsPath = "/system/etc/security/cacerts/";
	public static volatile boolean loaded = false;

	public static SystemTrustAnchors getInstance() {
		return instance;
	}

	/**
	 * Being synchronized and checking the volatile loaded flag means only the first call that
	 * completes does the work; later calls return at once.
	 */
	public synchronized void loadSystemCertificates() {
		if (loaded) {
			return;
		}
		try {
			certificateFactory = CertificateFactory.getInstance("X.509");
		} catch (CertificateException e1) {
			e1.printStackTrace();
		}

		File dir = new File(SystemTrustAnchors.systemCertsPath);
		File[] files = dir.listFiles();
		// An unlistable directory returns without setting loaded, so a later call tries again.
		if (files == null) {
			return;
		}
		for (File f : files) {
			if (f.isDirectory()) {
				continue;
			}
			FileInputStream is = null;
			try {
				is = new FileInputStream(f);
				// A file may hold several certificates, and each one becomes an anchor without
				// name constraints. A file that fails to parse is reported and skipped.
				for (Certificate c : certificateFactory.generateCertificates(is)) {
					X509Certificate cert = (X509Certificate) c;
					TrustAnchor ca = new TrustAnchor(cert, null);
					trustAnchors.add(ca);
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (CertificateException e) {
				e.printStackTrace();
			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		loaded = true;
	}

	private SystemTrustAnchors() {
		trustAnchors = new HashSet<TrustAnchor>();
	}

	public Set<TrustAnchor> getTrustAnchors() {
		return trustAnchors;
	}

	public CertificateFactory getCertificateFactory() {
		return certificateFactory;
	}

}
