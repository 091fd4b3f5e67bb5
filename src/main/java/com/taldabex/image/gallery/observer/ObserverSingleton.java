/*
 * Routes gallery events (selection, crop, error) from whoever calls the notify methods to every
 * registered Observer, through one shared, lazily created instance. Registration, removal and each
 * notify loop all lock on the instance, so the list cannot change mid-broadcast, and observers are
 * called in registration order. onDestroy empties the list and drops the shared instance, so the
 * next getInstance starts a new, empty one.
 */
package com.taldabex.image.gallery.observer;

import java.util.ArrayList;
import java.util.List;

public class ObserverSingleton {

    /**
     * Shared instance; null until the first getInstance call, and null again after onDestroy.
     */
    private static ObserverSingleton instance;
    private List<Observer> observers;

    public enum Type {
        select,
        crop
    }

    public ObserverSingleton() {
        observers = new ArrayList<>();
    }

    public static ObserverSingleton getInstance() {
        if (instance == null) {
            instance = new ObserverSingleton();
        }
        return instance;
    }

    public void registerObserver(Observer observer) {
        // A null observer is rejected up front, and an observer already in the list is not added
        // twice, so it gets each event once.
        if (observer == null) {
            throw new NullPointerException("observer == null");
        }
        synchronized (this) {
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        }
    }

    public void notifySelect(List<String> photos, boolean self) {
        synchronized (this) {
            // The same photos list object is handed to every observer in turn, so any change one
            // observer makes to it is seen by the observers after it.
            for (int i = 0; i < observers.size(); i++) {
                observers.get(i).selectUpdate(this, photos, self);
            }
        }
    }

    public void notifyCrop(String photo) {
        synchronized (this) {
            for (int i= 0; i < observers.size(); i++) {
                observers.get(i).cropUpdate(this, photo);
            }
        }
    }

    public void notifyError(String msg) {
        synchronized (this) {
            for (int i= 0; i < observers.size(); i++) {
                observers.get(i).onError(this, msg);
            }
        }
    }

    public synchronized void unregisterObserver(Observer observer) {
        observers.remove(observer);
    }

    public synchronized void unregisterAll() {
        observers.clear();
    }

    public void onDestroy() {
        unregisterAll();
        instance = null;
    }

    public interface Observer {

        //图片选中事件回调
        void selectUpdate(ObserverSingleton observer, List<String> photos, boolean self);

        //图片裁剪事件回调
        void cropUpdate(ObserverSingleton observer, String photo);

        //错误更新
        void onError(ObserverSingleton observer, String msg);

    }

}
