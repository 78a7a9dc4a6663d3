/*
 * Declares to the ariver integration layer what this tools module contributes: one lazily created
 * tools proxy and three extensions, each bound to the extension points it implements. Every other
 * contribution is empty or null. The framework is expected to read these lists and wire up the
 * listed classes itself.
 */
package com.alibaba.triver.tools;

import android.support.annotation.Nullable;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.point.activity.ActivityHelperOnCreateFinishedPoint;
import com.alibaba.ariver.app.api.point.app.AppDestroyPoint;
import com.alibaba.ariver.app.api.point.app.AppExitPoint;
import com.alibaba.ariver.app.api.point.app.AppStartPoint;
import com.alibaba.ariver.integration.RVManifest;
import com.alibaba.ariver.kernel.api.extension.ExtensionManager;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeDSL;
import com.alibaba.ariver.kernel.api.extension.registry.EmbedViewMetaInfo;
import com.alibaba.ariver.kernel.api.extension.registry.ExtensionMetaInfo;
import com.alibaba.ariver.kernel.api.remote.RemoteController;
import com.alibaba.ariver.kernel.api.security.AccessController;
import com.alibaba.triver.kit.api.proxy.ITriverToolsProxy;
import com.alibaba.triver.point.TriverAnalyticsPoint;
import com.alibaba.triver.tools.extension.IMtopExtension;
import com.alibaba.triver.tools.extension.MTOPExtension;
import com.alibaba.triver.tools.extension.TRiverToolsExtension;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class ToolsManifest implements RVManifest, Serializable {
	@Override
	public List<IProxyManifest> getProxies() {
		List<IProxyManifest> oldProxies = new ArrayList<>();
		// The tools proxy interface is registered through a LazyProxyManifest, with a
		// ToolsProxyGetter built from this manifest supplying the implementation.
		oldProxies.add(new LazyProxyManifest(ITriverToolsProxy.class, new ToolsProxyGetter(this)));
		return oldProxies;
	}

	@Override
	public List<BridgeExtensionManifest> getBridgeExtensions() {
		// The list is empty rather than null, so callers can iterate over it without a null check.
		List<BridgeExtensionManifest> extensions = new ArrayList<>();
		return extensions;
	}

	@Override
	public List<ServiceBeanManifest> getServiceBeans(ExtensionManager extensionManager) {
		// Null here and in the other getters below means "nothing contributed", so callers of
		// these methods must tolerate null results.
		return null;
	}

	@Override
	public List<ExtensionMetaInfo> getExtensions() {
		List<ExtensionMetaInfo> oldExtensions = new ArrayList<>();
		// Each entry pairs the "ariver" bundle name with an extension class name and the class
		// names of the point interfaces that class implements.
		oldExtensions.add(new ExtensionMetaInfo(
				"ariver",
				TRiverToolsExtension.class.getName(),
				Arrays.asList(
						TriverAnalyticsPoint.class.getName()
				)));
		oldExtensions.add(new ExtensionMetaInfo(
				"ariver",
				MTOPExtension.class.getName(),
				Arrays.asList(
						IMtopExtension.class.getName()
				)));
		// The lifecycle extension is bound to four app and activity points. It is the only entry
		// that also passes App.class as an extra argument.
		oldExtensions.add(new ExtensionMetaInfo(
				"ariver",
				TriverToolsLifecycleExtension.class.getName(),
				Arrays.asList(
						AppStartPoint.class.getName(),
						ActivityHelperOnCreateFinishedPoint.class.getName(),
						AppDestroyPoint.class.getName(),
						AppExitPoint.class.getName()
				),
				App.class));
		return oldExtensions;
	}

	@Nullable
	@Override
	public Map<String, EmbedViewMetaInfo> getEmbedViews() {
		return null;
	}

	@Nullable
	@Override
	public AccessController getAccessController() {
		return null;
	}

	@Override
	public List<BridgeDSL> getBridgeDSLs() {
		return null;
	}

	@Nullable
	@Override
	public RemoteController getRemoteController() {
		return null;
	}
}
