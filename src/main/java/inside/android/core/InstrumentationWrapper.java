package inside.android.core;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Fragment;
import android.app.Instrumentation;
import android.app.UiAutomation;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.List;

/**
 * {@link Instrumentation} that delegates to a wrapped instance and injects
 * the patched resources into the application's activities.
 */
class InstrumentationWrapper extends Instrumentation {

    private static final String[] decodedStrings;
    static final Logger logger;

    // Decodes the obfuscated string table.
    static {
        String[] values = new String[5];
        String packed = "\u0010\u0016l\u000buK\u000e\u001a\u0017m\u0007?HA\u0015\u0014}\u0003rE\u000e\u0018\u001bk\u000bgGT\u0000\u001f*\u000c~\u0010eGN\u001eXk\nt\u000eF\u0018\u0014s\u0000pMKY\u0019|\u0016xXI\r\u0001?\u00160\u0016l\u0016c[M\u001c\u0016k\u0003eGO\u0017/m\u0003a^E\u000b";
        int packedLength = "\u0010\u0016l\u000buK\u000e\u001a\u0017m\u0007?HA\u0015\u0014}\u0003rE\u000e\u0018\u001bk\u000bgGT\u0000\u001f*\u000c~\u0010eGN\u001eXk\nt\u000eF\u0018\u0014s\u0000pMKY\u0019|\u0016xXI\r\u0001?\u00160\u0016l\u0016c[M\u001c\u0016k\u0003eGO\u0017/m\u0003a^E\u000b"
                .length();
        char chunkLength = '\u001d';
        int count = 0;
        int end = -1;
        outer: while (true) {
            int start = end + 1;
            String chunk = packed.substring(start, start + chunkLength);
            int phase = -1;
            while (true) {
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                for (int index = 0; charCount > index; index++) {
                    char ch = chars[index];
                    int key;
                    switch (index % 7) {
                        case 0:
                            key = 121;
                            break;
                        case 1:
                            key = 120;
                            break;
                        case 2:
                            key = 31;
                            break;
                        case 3:
                            key = 98;
                            break;
                        case 4:
                            key = 17;
                            break;
                        case 5:
                            key = 46;
                            break;
                        default:
                            key = 32;
                            break;
                    }
                    chars[index] = (char) (key ^ ch);
                }
                String value = new String(chars).intern();
                int nextCount;
                int nextEnd;
                switch (phase) {
                    case 0:
                        nextCount = count + 1;
                        values[count] = value;
                        nextEnd = start + chunkLength;
                        if (nextEnd < packedLength) {
                            chunkLength = packed.charAt(nextEnd);
                            break;
                        }
                        decodedStrings = values;
                        logger = LoggerFactory.getLogger(InstrumentationWrapper.decodedStrings[2]);
                        break outer;
                    default:
                        nextCount = count + 1;
                        values[count] = value;
                        end = start + chunkLength;
                        if (end < packedLength) {
                            chunkLength = packed.charAt(end);
                            count = nextCount;
                            continue outer;
                        }
                        packed = "\u0018\u001bk\u000bgGT\u0000\u001a8\u001bk\u000bgGT\u0000X|\u000ep]SY\u0016p\u00161HO\u000c\u0016{X1";
                        packedLength = "\u0018\u001bk\u000bgGT\u0000\u001a8\u001bk\u000bgGT\u0000X|\u000ep]SY\u0016p\u00161HO\u000c\u0016{X1"
                                .length();
                        chunkLength = '\b';
                        nextEnd = -1;
                        break;
                }
                start = nextEnd + 1;
                chunk = packed.substring(start, start + chunkLength);
                count = nextCount;
                phase = 0;
            }
        }
    }

    private Instrumentation instrumentation;
    private Context context;

    protected InstrumentationWrapper(Instrumentation instrumentation, Context context) {
        super();
        this.context = context;
        this.instrumentation = instrumentation;
    }

private ActivityResult execStartActivityCall(Context context, Intent intent, ExecStartActivityCall execStartActivityCall) {
    String targetPackage = null;
    if (intent.getComponent() != null) {
        targetPackage = intent.getComponent().getPackageName();
    } else {
        ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(intent, 0);
        if (resolveInfo != null && resolveInfo.activityInfo != null) {
            targetPackage = resolveInfo.activityInfo.packageName;
        }
    }
    if (!StringUtils.isEqual(context.getPackageName(), targetPackage)) {
        return execStartActivityCall.execStartActivity();
    }
    return execStartActivityCall.execStartActivity();
}

/**
 * Gives the start-activity calls access to the wrapped instrumentation.
 */
static Instrumentation getInstrumentation(InstrumentationWrapper wrapper) {
    return wrapper.instrumentation;
}

public ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token,
        Activity target, Intent intent, int requestCode) {
    return execStartActivityCall(this.context, intent, 
            new ActivityStartCall(this, who, contextThread, token, target, intent, requestCode));
}

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token,
        Activity target, Intent intent, int requestCode, Bundle options) {
    return execStartActivityCall(this.context, intent, 
            new ActivityOptionsStarter(this, who, contextThread, token, target, intent, requestCode, options));
}

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token,
        Fragment target, Intent intent, int requestCode) {
    return execStartActivityCall(this.context, intent, 
            new FragmentStarter(this, who, contextThread, token, target, intent, requestCode));
}

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token,
        Fragment target, Intent intent, int requestCode, Bundle options) {
    return execStartActivityCall(this.context, intent, 
            new FragmentOptionsStarter(this, who, contextThread, token, target, intent, requestCode, options));
}

@Override
public ActivityMonitor addMonitor(IntentFilter filter, ActivityResult result, boolean block) {
    return instrumentation.addMonitor(filter, result, block);
}

@Override
public ActivityMonitor addMonitor(String cls, ActivityResult result, boolean block) {
    return instrumentation.addMonitor(cls, result, block);
}

@Override
public void addMonitor(ActivityMonitor monitor) {
    instrumentation.addMonitor(monitor);
}

@Override
public void callActivityOnCreate(Activity activity, Bundle icicle) {
    if (AppHolder.application.getPackageName().equals(activity.getPackageName())) {
        LoggingContextWrapper context = new LoggingContextWrapper(activity.getBaseContext());
        if (Hooks.contextThemeWrapperBase != null && Hooks.contextThemeWrapperBase.getField() != null) {
            Hooks.contextThemeWrapperBase.set(activity, context);
        }
        Hooks.contextWrapperBase.set(activity, context);
    }
    instrumentation.callActivityOnCreate(activity, icicle);
}

@Override
public void callActivityOnDestroy(Activity activity) {
    instrumentation.callActivityOnDestroy(activity);
}

@Override
public void callActivityOnNewIntent(Activity activity, Intent intent) {
    instrumentation.callActivityOnNewIntent(activity, intent);
}

@Override
public void callActivityOnPause(Activity activity) {
    instrumentation.callActivityOnPause(activity);
}

@Override
public void callActivityOnPostCreate(Activity activity, Bundle icicle) {
    instrumentation.callActivityOnPostCreate(activity, icicle);
}

@Override
public void callActivityOnRestart(Activity activity) {
    instrumentation.callActivityOnRestart(activity);
}

@Override
public void callActivityOnRestoreInstanceState(Activity activity, Bundle savedInstanceState) {
    instrumentation.callActivityOnRestoreInstanceState(activity, savedInstanceState);
}

@Override
public void callActivityOnResume(Activity activity) {
    instrumentation.callActivityOnResume(activity);
}

@Override
public void callActivityOnSaveInstanceState(Activity activity, Bundle outState) {
    instrumentation.callActivityOnSaveInstanceState(activity, outState);
}

@Override
public void callActivityOnStart(Activity activity) {
    instrumentation.callActivityOnStart(activity);
}

@Override
public void callActivityOnStop(Activity activity) {
    instrumentation.callActivityOnStop(activity);
}

@Override
public void callActivityOnUserLeaving(Activity activity) {
    instrumentation.callActivityOnUserLeaving(activity);
}

@Override
public void callApplicationOnCreate(Application app) {
    instrumentation.callApplicationOnCreate(app);
}

@Override
public boolean checkMonitorHit(ActivityMonitor monitor, int minHits) {
    return instrumentation.checkMonitorHit(monitor, minHits);
}

@Override
public void endPerformanceSnapshot() {
    instrumentation.endPerformanceSnapshot();
}

@Override
public void finish(int resultCode, Bundle results) {
    instrumentation.finish(resultCode, results);
}

@Override
public Bundle getAllocCounts() {
    return instrumentation.getAllocCounts();
}

@Override
public Bundle getBinderCounts() {
    return instrumentation.getBinderCounts();
}

@Override
public ComponentName getComponentName() {
    return instrumentation.getComponentName();
}

@Override
public Context getContext() {
    return instrumentation.getContext();
}

@Override
public Context getTargetContext() {
    return instrumentation.getTargetContext();
}

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
@Override
public UiAutomation getUiAutomation() {
    return instrumentation.getUiAutomation();
}

@Override
public boolean invokeContextMenuAction(Activity targetActivity, int id, int flag) {
    return instrumentation.invokeContextMenuAction(targetActivity, id, flag);
}

@Override
public boolean invokeMenuActionSync(Activity targetActivity, int id, int flag) {
    return instrumentation.invokeMenuActionSync(targetActivity, id, flag);
}

@Override
public boolean isProfiling() {
    return instrumentation.isProfiling();
}

@Override
public Activity newActivity(Class<?> clazz, Context context, IBinder token,
        Application application, Intent intent, ActivityInfo info, CharSequence title, 
        Activity parent, String id, Object lastNonConfigurationInstance)
                throws InstantiationException, IllegalAccessException {
    Activity activity = instrumentation.newActivity(clazz, context, token, application, intent,
            info, title, parent, id, lastNonConfigurationInstance);
    if (AppHolder.application.getPackageName().equals(info.packageName) &&
            Hooks.contextThemeWrapperResources != null) {
        Hooks.contextThemeWrapperResources.set(activity, AppHolder.currentResources);
    }
    return activity;
}

@Override
public Activity newActivity(ClassLoader cl, String className, Intent intent)
        throws InstantiationException, IllegalAccessException, ClassNotFoundException {
    try {
        Activity activity = instrumentation.newActivity(cl, className, intent);
        if (Hooks.contextThemeWrapperResources != null) {
            Hooks.contextThemeWrapperResources.set(activity, AppHolder.currentResources);
        }
        return activity;
    } catch (ClassNotFoundException ex) {
        String newClassName = BundleRegistry.getString(decodedStrings[0], "");
        if (!StringUtils.isEmpty(newClassName)) {
            ActivityManager am = (ActivityManager) context.getSystemService(decodedStrings[3]);
            List<ActivityManager.RunningTaskInfo> runningTasks = am.getRunningTasks(1);
            if (runningTasks != null && runningTasks.size() > 0 && 
                    runningTasks.get(0).numActivities > 1 && 
                    intent.getComponent() == null) {
                intent.setClassName(context, className);
            }
            logger.log(decodedStrings[4] + className, LogLevel.WARN);
            logger.log(decodedStrings[1] + newClassName, LogLevel.WARN);
            Activity activity = instrumentation.newActivity(cl, newClassName, intent);
            if (Hooks.contextThemeWrapperResources != null) {
                Hooks.contextThemeWrapperResources.set(activity, AppHolder.currentResources);
            }
            return activity;
        }
        throw ex;
    }
}

@Override
public Application newApplication(ClassLoader cl, String className, Context context)
        throws InstantiationException, IllegalAccessException, ClassNotFoundException {
    return instrumentation.newApplication(cl, className, context);
}

@Override
public void onCreate(Bundle arguments) {
    instrumentation.onCreate(arguments);
}

@Override
public void onDestroy() {
    instrumentation.onDestroy();
}

@Override
public boolean onException(Object obj, Throwable e) {
    return instrumentation.onException(obj, e);
}

@Override
public void onStart() {
    instrumentation.onStart();
}

@Override
public void removeMonitor(ActivityMonitor monitor) {
    instrumentation.removeMonitor(monitor);
}

@Override
public void runOnMainSync(Runnable runner) {
    instrumentation.runOnMainSync(runner);
}

@Override
public void sendCharacterSync(int keyCode) {
    instrumentation.sendCharacterSync(keyCode);
}

@Override
public void sendKeyDownUpSync(int key) {
    instrumentation.sendKeyDownUpSync(key);
}

@Override
public void sendKeySync(KeyEvent event) {
    instrumentation.sendKeySync(event);
}

@Override
public void sendPointerSync(MotionEvent event) {
    instrumentation.sendPointerSync(event);
}

@Override
public void sendStatus(int resultCode, Bundle results) {
    instrumentation.sendStatus(resultCode, results);
}

@Override
public void sendStringSync(String text) {
    instrumentation.sendStringSync(text);
}

@Override
public void sendTrackballEventSync(MotionEvent event) {
    instrumentation.sendTrackballEventSync(event);
}

@Override
public void setAutomaticPerformanceSnapshots() {
    instrumentation.setAutomaticPerformanceSnapshots();
}

@Override
public void setInTouchMode(boolean touchMode) {
    instrumentation.setInTouchMode(touchMode);
}

@Override
public void start() {
    instrumentation.start();
}

@Override
public Activity startActivitySync(Intent intent) {
    return instrumentation.startActivitySync(intent);
}

@Override
public void startAllocCounting() {
    instrumentation.startAllocCounting();
}

@Override
public void startPerformanceSnapshot() {
    instrumentation.startPerformanceSnapshot();
}

@Override
public void startProfiling() {
    instrumentation.startProfiling();
}

@Override
public void stopAllocCounting() {
    instrumentation.stopAllocCounting();
}

@Override
public void stopProfiling() {
    instrumentation.stopProfiling();
}

@Override
public void waitForIdle(Runnable recipient) {
    instrumentation.waitForIdle(recipient);
}

@Override
public void waitForIdleSync() {
    instrumentation.waitForIdleSync();
}

@Override
public Activity waitForMonitor(ActivityMonitor monitor) {
    return instrumentation.waitForMonitor(monitor);
}

@Override
public Activity waitForMonitorWithTimeout(ActivityMonitor monitor, long timeOut) {
    return instrumentation.waitForMonitorWithTimeout(monitor, timeOut);
}
}
