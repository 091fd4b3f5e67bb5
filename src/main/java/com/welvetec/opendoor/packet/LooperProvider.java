/*
 * Hands out background loopers, each on its own HandlerThread kept in a map by name. The threads
 * are never quit here, so each name's thread lasts for the life of the process.
 */
package com.welvetec.opendoor.packet;

import android.os.HandlerThread;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Background loopers of the door SDK: one shared looper for the Bluetooth work, and one per name
 * for the other parts that ask for their own.
 */
public final class LooperProvider {
    private static final String DEFAULT_NAME = "opendoor";
    private static final Map<String, HandlerThread> threads = new HashMap<>();

    private LooperProvider() {
    }

    public static Looper getLooper() {
        return getLooper(DEFAULT_NAME);
    }

    /**
     * synchronized so two callers asking for one name share one thread. A thread that has died is
     * replaced by a new one under the same name. getLooper waits until the new thread's looper is
     * ready.
     */
    public static synchronized Looper getLooper(String name) {
        HandlerThread thread = threads.get(name);
        if (thread == null || !thread.isAlive()) {
            thread = new HandlerThread(name);
            thread.start();
            threads.put(name, thread);
        }
        return thread.getLooper();
    }
}
