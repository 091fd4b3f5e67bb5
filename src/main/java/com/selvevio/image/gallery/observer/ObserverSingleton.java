/*
 * A process-wide subject that sends gallery events to registered observers: selected paths with a
 * checked flag, a cropped image path, or an error message. Each notify method calls every observer
 * in registration order, on the caller's thread, while holding the subject's lock. onDestroy
 * empties the list and drops the instance, so the next getInstance builds a fresh one.
 */
package com.selvevio.image.gallery.observer;

import java.util.ArrayList;
import java.util.List;

public class ObserverSingleton {

    private List<Observer> observers = new ArrayList<>();
    private static ObserverSingleton instance;

    public static ObserverSingleton getInstance() {
        if (instance == null) {
            instance = new ObserverSingleton();
        }
        return instance;
    }

    public void registerObserver(Observer observer) {
        if (observer == null) throw new NullPointerException("observer == null");
        synchronized (this) {
            // The contains check, which uses equals, keeps an observer from being added twice, so
            // it receives each event only once.
            if (!observers.contains(observer))
                observers.add(observer);
        }
    }

    public void notifySelect(List<String> photopaths, boolean isChecked) {
        synchronized (this) {
            for (int i = 0; i < observers.size(); i++) {
                observers.get(i).selectUpdate(this, photopaths, isChecked);
            }
        }
    }

    public void notifyCrop(String cropImagePath) {
        synchronized (this) {
            for (int i = 0; i < observers.size(); i++) {
                observers.get(i).cropUpdate(this, cropImagePath);
            }
        }
    }

    public void notifyError(String error) {
        synchronized (this) {
            for (int i = 0; i < observers.size(); i++) {
                observers.get(i).onError(this, error);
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
        // Code still holding the old reference keeps an empty subject, separate from the instance
        // that getInstance returns next.
        instance = null;
    }

    public enum Type {
        select, crop
    }

    public interface Observer {
        void selectUpdate(ObserverSingleton subject, List<String> photopaths, boolean isChecked);

        void cropUpdate(ObserverSingleton subject, String cropImagePath);

        void onError(ObserverSingleton subject, String error);
    }

}
