/*
 * Routes Flutter method calls named "Service.Method" to native handler objects, and gives the
 * native cunflutter side a way to call into Dart. Handlers are read from the "channel" sections of
 * an ini asset, created by class name through reflection, and kept in a map keyed by service name.
 * For each call, the handler method that takes a cunflutter MethodCall and a ResultCallback is
 * looked up once and cached. It is then invoked with the current context and a ResultWrapper.
 * Context, handlers and channel are set up at engine attach or in registerWith, before calls
 * arrive.
 */
package com.alibaba.polestar.polestar_flutter_plugin

import android.content.Context
import android.util.Log
import com.taobao.cun.bundle.foundation.cunflutter.MethodCall as CunflutterMethodCall
import com.taobao.cun.bundle.foundation.cunflutter.FlutterChannelManager
import com.taobao.cun.bundle.foundation.cunflutter.ResultCallback
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result
import io.flutter.plugin.common.PluginRegistry.Registrar
import java.lang.reflect.Method
import java.util.ArrayList
import org.ini4j.Config
import org.ini4j.Ini
import unnamed.ActivityAware
import unnamed.ActivityPluginBinding
import unnamed.FlutterPlugin

class ChannelPlugin : FlutterPlugin, MethodCallHandler, ActivityAware {

    /**
     * Holds the application context from engine attach, replaced by the activity once one
     * attaches; it is passed to every handler call.
     */
    private lateinit var mContext: Context
    /**
     * Maps service name to handler instance, or to Unit when the handler class could not be
     * created.
     */
    private val handlers = mutableMapOf<String, Any>()
    /**
     * Holds reflected methods keyed by handler class name plus method name, for example
     * "pkg.ToastCallHandler.show".
     */
    private val methodCache = mutableMapOf<String, Method>()

    internal lateinit var mMethodChannel: MethodChannel

    // Lets MethodCallForwarder skip calls made before the channel exists.
    internal val isMethodChannelInitialized: Boolean
        get() = ::mMethodChannel.isInitialized

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        mContext = flutterPluginBinding.applicationContext
        try {
            // A failed config load is only logged, so the channel below is still created, with
            // just the handlers registered so far.
            registerHandlers(loadChannelConfig(flutterPluginBinding.applicationContext))
        } catch (e: Exception) {
            Log.d("PolestarFlutterPlugin", "registerCallHandlers is error: " + e.message)
        }
        mMethodChannel = MethodChannel(flutterPluginBinding.flutterEngine.dartExecutor, "polestar_flutter_plugin")
        mMethodChannel.setMethodCallHandler(this)
        // Lets the cunflutter side invoke Dart methods over this plugin's channel.
        FlutterChannelManager.setFlutterChannel(MethodCallForwarder(this))
    }

    private fun loadChannelConfig(context: Context): List<Map<String, String>> {
        val configItems: MutableList<Map<String, String>> = ArrayList()
        val fileName = "channel_config.ini"
        val globalConfig = Config.getGlobal()
        // Multi-section mode keeps every [channel] section, so each one becomes one map in the
        // returned list.
        globalConfig.isMultiSection = true
        val configs = Ini()
        configs.config = globalConfig
        configs.load(context.assets.open(fileName))
        val configSectionsInfo = configs.getAll("channel")
        configItems.addAll(configSectionsInfo)
        return configItems
    }

    private fun registerHandlers(configItems: List<Map<String, String>>) {
        // Clearing first makes a reload start from an empty map and drops methods cached for old
        // handler classes.
        clearHandlers()
        clearMethodCache()
        //增加默认注册Cunflutter Toast类
        registerDefaultHandlers()
        for (columnInfo in configItems) {
            val serviceName = columnInfo["service-name"]
            val instanceName = columnInfo["call-handler"]
            // Sections lacking either key are skipped; a blank call-handler is skipped below as
            // well.
            if (serviceName == null || instanceName == null) {
                continue
            }
            if (instanceName.isNotBlank()) {
                handlers[serviceName] = createHandler(instanceName)
            }
        }
    }

    private fun registerDefaultHandlers() {
        //增加default注册，让cunflutter的Toast功能去调用
        handlers["ToastService"] = createHandler("com.alibaba.polestar.polestar_flutter_plugin.base.ToastCallHandler")
    }

    /**
     * Builds the handler with the class's no-argument constructor; on any failure the error is
     * logged and Unit is returned in its place.
     */
    private fun createHandler(instanceName: String): Any{
        return try {
            val activatorClazz = Class.forName(instanceName)
            activatorClazz.newInstance()
        } catch (e: java.lang.Exception) {
            Log.d("PolestarFlutterPlugin", "getCallHandlerInstance is error: " + e.message)
            Unit
        }
    }

    private fun clearHandlers() {
        handlers.clear()
    }

    private fun clearMethodCache() {
        methodCache.clear()
    }

    // Registration through the Registrar API.
    companion object {
        @JvmStatic
        fun registerWith(registrar: Registrar) {
            // This path never runs onAttachedToEngine, so the context and handlers are set up here.
            val plugin = ChannelPlugin()
            plugin.mContext = registrar.context()
            try {
                plugin.registerHandlers(plugin.loadChannelConfig(registrar.context()))
            } catch (e: Exception) {
                Log.d("PolestarFlutterPlugin", "registerCallHandlers is error: " + e.message)
            }
            val channel = MethodChannel(registrar.messenger(), "polestar_flutter_plugin")
            plugin.mMethodChannel = channel
            channel.setMethodCallHandler(plugin)
        }
    }

    override fun onMethodCall(call: MethodCall, result: Result) {
        // For "ToastService.show" this gives service "ToastService" and method "show"; for "a.b.c"
        // only "a" and "b" are used.
        val dotParts = call.method.split(".")
        if (dotParts.size < 2)
            throw IllegalArgumentException(
                    "Method is invalid, Service.Method")
        val service = dotParts[0]
        val method = dotParts[1]

        // A service with no registered handler is answered as not implemented.
        if (!handlers.containsKey(service)) {
            result.notImplemented()
            return
        }
        // Map keys are unique, so the handler runs at most once.
        for (entry in handlers) {
            val key = entry.key
            val value = entry.value
            if (key == service) {
                //执行方法调用
                invokeHandler(value, service, method, call, result)
            }
        }
    }

    private fun invokeHandler(handler: Any, service: String, method: String, call: MethodCall, result: Result) {
        try {
            val hashKey = "${handler.javaClass.canonicalName}.${method}"
            var theMethod = methodCache[hashKey]
            if (theMethod == null) {
                // Only a method declared on the handler's own class, with exactly these two
                // parameter types, is found.
                theMethod = handler.javaClass.getDeclaredMethod(method, CunflutterMethodCall::class.java, ResultCallback::class.java)
                methodCache[hashKey] = theMethod
            }
            theMethod.invoke(handler, CunflutterMethodCall(mContext, call.arguments), ResultWrapper(result))
        } catch (e: Exception) {
            throw Exception("no such ----- $method ----- method, may be not undefine")
        }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // The channel stays set, so calls after this are answered as not implemented.
        clearHandlers()
        clearMethodCache()
    }

    override fun onAttachedToActivity(pluginBinding: ActivityPluginBinding) {
        mContext = pluginBinding.activity
    }

    override fun onDetachedFromActivityForConfigChanges() {

    }

    override fun onReattachedToActivityForConfigChanges(activityPluginBinding: ActivityPluginBinding) {
    }

    override fun onDetachedFromActivity() {
    }
}
