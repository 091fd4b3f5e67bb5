/*
 * Wraps the default EventBus in a lazily created singleton, so callers register, unregister and
 * post through one object that keeps no state of its own.
 */
package com.selvevio.sdk.eventbus;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus的统一入口
 */
public class EventBusManager {

    private static volatile EventBusManager instance;

    private EventBusManager() {
    }

    public static EventBusManager getInstance() {
        if (instance == null) {
            // The second null check inside the lock, together with the volatile field, makes sure
            // racing threads create only one instance.
            synchronized (EventBusManager.class) {
                if (instance == null) {
                    instance = new EventBusManager();
                }
            }
        }
        return instance;
    }

    /**
     * 已注册的对象不重复注册
     */
    public void register(Object subscriber) {
        // EventBus throws when the same subscriber is registered twice, so repeated calls are
        // ignored here.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public void post(Object event) {
        EventBus.getDefault().post(event);
    }

    public void postSticky(Object event) {
        // Sticky posting keeps the latest event of its type, so subscribers that register later
        // still receive it.
        EventBus.getDefault().postSticky(event);
    }
}
