/*
 * Starts the mini-program container activity for an app record, and supplies the fragment and
 * prepare controller the container uses. startClient picks a context to start from and reads the
 * record's start params. Unless the params force the main process, it asks AppProcessManager for
 * the activity class, falling back to a class named by MiniProgramService or to
 * CunMiniProgramActivity. It then fills the intent's extras and animations and starts it, possibly
 * for a result. If the start fails it logs the error and reverts the launch setting chosen
 * earlier. startTargetWithProxy wraps a target intent in an intent for TriverProxyActivity.
 */
package com.taobao.cun.bundle.miniProgram.proxyImpl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.alibaba.ariver.app.api.monitor.RVMonitor;
import com.alibaba.ariver.integration.RVMain;
import com.alibaba.ariver.integration.ipc.server.RVAppRecord;
import com.alibaba.ariver.integration.proxy.RVClientStarter;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.kernel.common.utils.BundleUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.prepare.PrepareCallback;
import com.alibaba.ariver.resource.api.prepare.PrepareContext;
import com.alibaba.ariver.resource.api.prepare.PrepareController;
import com.alibaba.triver.container.AppProcessManager;
import com.alibaba.triver.container.ContainerAnimModel;
import com.alibaba.triver.container.TriverProxyActivity;
import com.alibaba.triver.container.TriverSubActivity;
import com.alibaba.triver.resource.TriverPrepareController;
import com.alibaba.triver.utils.CommonUtils;
import com.taobao.cun.bundle.miniProgram.activity.CunMiniProgramActivity;
import com.taobao.cun.bundle.miniProgram.fragment.CunMiniProgramFragment;
import com.taobao.cun.bundle.miniProgram.MiniProgramService;
import com.taobao.cun.bundle.miniProgram.MiniProgramUtil;
import com.taobao.cun.util.CunLogger;

import java.util.Map;

import unnamed.BundlePlatform;
import unnamed.R;

public class CunStartClientProxyImpl implements RVClientStarter {
	private static final String TAG = "AriverTriver:AppStarter";

	@Override
	public Class<? extends Activity> startClient(Context context,
			RVAppRecord record, Intent intent) {
		Context appContext = context;
		
        // With no caller context, the application context from the environment service is used
        // instead.
        if (context == null) {
            appContext = (Context) RVProxy.get(RVEnvironmentService.class).getApplicationContext();
        }
        
        Context topActivity = appContext;
        
        // A non-activity context is replaced by the current top activity when one exists, so the
        // new screen can open on top of it.
        if(!(appContext instanceof Activity)) {
        	topActivity = RVProxy.get(RVEnvironmentService.class).getTopActivity().get();
        }
        
        // With no activity to start from, the fallback context is not an activity, and Android
        // needs FLAG_ACTIVITY_NEW_TASK to start an activity from such a context.
        if(topActivity == null) {
        	topActivity = appContext;
        	
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        
        Bundle bundle = null;
        String appId = null;
        // These stay null and -1 when no record is given, and those values are still written into
        // the intent below.
        long tokenId = -1;
        RVAppRecord parentRecord = null;
        if(record != null) {
            bundle = record.getStartParams();
            appId = record.getAppId();
            tokenId = record.getStartToken();
            //get the record the app is restarted from
            if (bundle != null && BundleUtils.getBoolean(bundle, "isRestart", false)) {
                // A non-null parent record changes how the launch info is chosen and makes the
                // start skip the transition animation further down.
                parentRecord = RVMain.getAppRecord(BundleUtils.getLong(bundle, "restartFromToken"));
            }
        }
        boolean mainProcess = false;
        boolean hideAppLoading = false;
        if(bundle != null) {
            Object mainProcessStr = bundle.get("_main_process");
            // The flag is parsed from toString(), so both a Boolean true and the string "true" (in
            // any case) count; any other value, or a missing one, gives false.
            mainProcess = mainProcessStr != null ? Boolean.parseBoolean(mainProcessStr.toString()) : false;
            hideAppLoading = bundle.getBoolean("hideAppLoading", false);
        }

        // find the launch info when not forced into the main process
        AppProcessManager.LaunchInfo launchInfo = null;
        if(!mainProcess) {
            // A restart picks launch info relative to the record it restarts from; otherwise fresh
            // launch info is chosen for this record alone.
            if(parentRecord != null) {
                launchInfo = AppProcessManager.getInstance().chooseLaunchInfo(appContext.getApplicationContext(), record, parentRecord);
            } else {
                launchInfo = AppProcessManager.getInstance().chooseNewLaunchInfo(appContext.getApplicationContext(), record);
            }
        }

        Class<? extends Activity> cls = null;
        if(launchInfo != null) {
            cls = launchInfo.activityClass;
        } else {
        	// Reached when the main process is forced or no launch info was chosen; if the service
        	// lookup or Class.forName throws, the default CunMiniProgramActivity is used and the
        	// trace is logged.
        	try {
        		String className = BundlePlatform.getService(
        				MiniProgramService.class).getActivityClassName();
				cls = (Class<? extends Activity>) Class.forName(className);
			} catch (Exception e) {
				cls = CunMiniProgramActivity.class;
				
				CunLogger.logStackTrace(e);
			}
        }

        RVLogger.d(TAG, "target class:" + cls.getSimpleName());

        try {
            String transition = null;
            if (bundle != null) {
                transition = bundle.getString("transition");
                String oriUrl = bundle.getString("ori_url");
                // A non-empty ori_url becomes the intent's data URI.
                if (!TextUtils.isEmpty(oriUrl)) {
                    intent.setData(Uri.parse(oriUrl));
                }
            }
            
            if (bundle != null) {
                String thpopupKey = bundle.getString("thpopup_key");
                if (thpopupKey!=null && !TextUtils.isEmpty(thpopupKey)) {
                    intent.putExtra("thpopup_key",thpopupKey);
                }
            }
            
            intent.putExtra("record_id", appId);
            intent.putExtra("record_token", tokenId);
            ContainerAnimModel containerAnim = new ContainerAnimModel();
            // Hiding the loading page swaps in the transparent variant of the class, unless that
            // feature is switched off. All four animations are zeroed in either case.
            if(hideAppLoading) {
                //swap in the sub activity class used to hide the loading page
                if(!CommonUtils.isHideAppLoadingClosed()) {
                    cls = TriverSubActivity.getTransClass(cls);
                    intent.putExtra("hideAppLoading", true);
                }
                //start without animation
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                containerAnim.frontEnterAnim = 0;
                containerAnim.backgroundEnterAnim = 0;
                containerAnim.frontExitAnim = 0;
                containerAnim.backgroundExitAnim = 0;
            } else {
    			// The transition param picks the animation set: "present" slides up with a scale,
    			// "drop" enters from above and fades out, and any other value or null uses the
    			// left/right translate set.
    			if("present".equals(transition)) {
    				containerAnim.frontEnterAnim = R.anim.triver_pri_enter_up_in;
    				containerAnim.backgroundEnterAnim = R.anim.triver_pri_enter_scale;
    				containerAnim.frontExitAnim = R.anim.triver_pri_exit_scale;
    				containerAnim.backgroundExitAnim = R.anim.triver_pri_exit_down_out;
    			}else if("drop".equals(transition)) {
    				containerAnim.frontEnterAnim = R.anim.triver_enter_down_in;
    				containerAnim.backgroundEnterAnim = R.anim.triver_anim_temp;
    				containerAnim.frontExitAnim = R.anim.triver_fade_out;
    				containerAnim.backgroundExitAnim = R.anim.triver_anim_temp;
    			}else {
    				containerAnim.frontEnterAnim = R.anim.ariver_fragment_translate_in_left;
    				containerAnim.backgroundEnterAnim = R.anim.ariver_fragment_translate_out_left;
    				containerAnim.frontExitAnim = R.anim.ariver_fragment_translate_in_right;
    				containerAnim.backgroundExitAnim = R.anim.ariver_fragment_translate_out_right;
    			}
            	
            }
            intent.putExtra("containerAnim", containerAnim);
            // The same animation model and a start timestamp are also stored in the record's scene
            // params, but only when both the record and its scene params exist.
            if (record != null && record.getSceneParams() != null) {
                record.getSceneParams().putSerializable("containerAnim", containerAnim);
                record.getSceneParams().putLong("startActivityTimeStamp", SystemClock.elapsedRealtime());
            }
            // topActivity serves as the package context for the explicit component; cls may by now
            // be the transparent variant.
            intent.setClass(topActivity, cls);
			// Only the front and background enter animations go into the options; with
			// hideAppLoading both are 0.
			final ActivityOptionsCompat options = ActivityOptionsCompat
					.makeCustomAnimation(appContext,
							containerAnim.frontEnterAnim,
							containerAnim.backgroundEnterAnim);
			
			Integer requestCode = null;
			
			// containsKey is checked because getInt would return 0 for a missing key, and 0 would
			// wrongly start the activity for a result.
			if(bundle != null && bundle.containsKey("triverRequestCode")) {
				requestCode = bundle.getInt("triverRequestCode");
			}
			
            // The options bundle overloads need API 16. A restart (non-null parent record) starts
            // with no animation and no options bundle.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                if(parentRecord == null) {
                	// A request code is honoured only when starting from an Activity; from any
                	// other context it is dropped and a plain start is done.
                	if(requestCode != null && topActivity instanceof Activity) {
                		((Activity) topActivity).startActivityForResult(intent, requestCode.intValue(), options.toBundle());
                	}else {
                		topActivity.startActivity(intent, options.toBundle());
                	}
                    
                } else {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                	if(requestCode != null && topActivity instanceof Activity) {
                		((Activity) topActivity).startActivityForResult(intent, requestCode.intValue());
                	}else {
                		topActivity.startActivity(intent);
                	}
                }
            } else {
                // Before API 16 no options bundle is passed. Only a restart adds the no-animation
                // flag.
                if(parentRecord != null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                }
            	if(requestCode != null && topActivity instanceof Activity) {
            		((Activity) topActivity).startActivityForResult(intent, requestCode.intValue());
            	}else {
            		topActivity.startActivity(intent);
            	}
            }
            RVLogger.d(TAG, "start finish");
        } catch (Throwable t) {
            RVProxy.get(RVMonitor.class).errorLog("START_APP_FAIL", "StartClient exception", "AppStart", appId, (String) null, (Map) null);
            RVLogger.e(TAG, "startClient exception:", t);
            AppProcessManager.getInstance().revertLaunchSetting(launchInfo);
        }
       

        // Only a caller context that was itself an Activity is finished here, with a fade;
        // topActivity is never closed.
        if(MiniProgramUtil.isMiniAppDowngraded() && appContext != null && appContext instanceof Activity) {
            ((Activity) appContext).finish();
            ((Activity) appContext).overridePendingTransition(R.anim.triver_fade_in, R.anim.triver_fade_out);
        }
        // The chosen class is returned even when the start threw above.
        return cls;
	}

	/**
	 * The caller's bundle is filled in place with the record id and token before the fragment is
	 * built from it. record, its scene params and bundle must be non-null.
	 */
	@Override
	public synchronized Fragment createFragment(Context context,
			RVAppRecord record, Bundle bundle) {
        bundle.putString("record_id", record.getAppId());
        bundle.putLong("record_token", record.getStartToken());
        record.getSceneParams().putLong("startActivityTimeStamp", SystemClock.elapsedRealtime());
        return Fragment.instantiate(context, CunMiniProgramFragment.class.getName(), bundle);
	}

	@Override
	public PrepareController createPrepareController(PrepareContext prepareContext, PrepareCallback callback) {
		return new TriverPrepareController(prepareContext, callback);
	}

    /**
     * The proxy carries the real target intent, app id and animation model as extras and itself
     * starts with no animation.
     */
    public static void startTargetWithProxy(Context appContext, String appId, Intent targetIntent, ContainerAnimModel containerAnim,
			Integer requestCode) {
        Intent proxyIntent = new Intent(appContext, TriverProxyActivity.class);
        proxyIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        proxyIntent.putExtra("appId", appId);
        proxyIntent.putExtra("targetIntent", targetIntent);
        proxyIntent.putExtra("containerAnim", containerAnim);
        // From a non-activity context the proxy needs NEW_TASK, and any request code is ignored.
        if(!(appContext instanceof Activity)) {
            proxyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            appContext.startActivity(proxyIntent);
        } else {
        	if(requestCode != null) {
        		((Activity)appContext).startActivityForResult(proxyIntent, requestCode.intValue());
        	}else {
                appContext.startActivity(proxyIntent);
        	}
        }
        RVLogger.d(TAG, "new task mode, add proxy to main task");
        RVLogger.printPerformanceLog("Launch", "End create activity");
    }

}
