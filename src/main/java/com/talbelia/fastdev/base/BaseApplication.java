/*
 * The context is stored twice, once in attachBaseContext and again in onCreate, both in this
 * class's static field and in ContextHolder. onCreate also registers lifecycle callbacks that add
 * each activity to ActivityManageHelper when it is created and remove it when it is destroyed.
 * Only the created and destroyed events are used; the other callbacks do nothing.
 */
package com.talbelia.fastdev.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.talbelia.fastdev.ContextHolder;
import com.talbelia.fastdev.helper.ActivityManageHelper;

/**
 * Application base: makes the application context available (getContext(), ContextHolder) from
 * attachBaseContext on, and keeps ActivityManageHelper's activity stack up to date.
 */
public abstract class BaseApplication extends Application {
    /**
     * Holds the same instance that ContextHolder receives; both are set at the same two points.
     */
    private static Application sApplication;

    /**
     * The running application; available once the application's base context is attached.
     */
    public static Application getContext() {
        return sApplication;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Set here rather than only in onCreate, so code that runs between attachment and onCreate
        // can already reach the context.
        sApplication = this;
        ContextHolder.init(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sApplication = this;
        ContextHolder.init(this);
        // Only activities created after this registration are tracked, and each one stays on the
        // stack until its onActivityDestroyed.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                ActivityManageHelper.getInstance().addActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                ActivityManageHelper.getInstance().removeActivity(activity);
            }
        });
    }
}
