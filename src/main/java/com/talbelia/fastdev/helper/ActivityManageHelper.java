package com.talbelia.fastdev.helper;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Stack of the live activities, fed by BaseApplication's lifecycle callbacks; the top is the most
 * recently created activity that is not destroyed yet.
 */
public class ActivityManageHelper {
    /**
     * Index 0 is the oldest entry and the last index is the top.
     */
    private final List<Activity> activityStack = new ArrayList<>();

    private ActivityManageHelper() {
    }

    /**
     * Holder idiom: the instance is created on the first getInstance call, and class loading makes
     * that thread-safe.
     */
    private static class Holder {
        private static final ActivityManageHelper INSTANCE = new ActivityManageHelper();
    }

    public static ActivityManageHelper getInstance() {
        return Holder.INSTANCE;
    }

    public synchronized void addActivity(Activity activity) {
        // Remove before add, so a re-added activity moves to the top and is never listed twice.
        activityStack.remove(activity);
        activityStack.add(activity);
    }

    public synchronized void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * The top of the stack, or null when no activity is alive.
     */
    public synchronized Activity currentActivity() {
        if (activityStack.isEmpty()) {
            return null;
        }
        return activityStack.get(activityStack.size() - 1);
    }

    /**
     * Finishes every live activity of the given classes and drops it from the stack.
     */
    public synchronized void finshActivities(Class<?>... classes) {
        // Matches leave the list through the iterator and are finished only after the loop, so the
        // list never changes while it is iterated.
        Iterator<Activity> iterator = activityStack.iterator();
        List<Activity> toFinish = new ArrayList<>();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            for (Class<?> cls : classes) {
                // Exact class match: a subclass of a listed class is left alone.
                if (activity.getClass().equals(cls)) {
                    toFinish.add(activity);
                    iterator.remove();
                    break;
                }
            }
        }
        for (Activity activity : toFinish) {
            // Activities that are already finishing are not finished again.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public synchronized boolean haveActivity(Class<?> cls) {
        for (Activity activity : activityStack) {
            if (activity.getClass().equals(cls)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Finishes all live activities.
     */
    public synchronized void finishAllActivity() {
        // Works on a copy and empties the stack first, so later removals find nothing to change.
        List<Activity> all = new ArrayList<>(activityStack);
        activityStack.clear();
        for (Activity activity : all) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
