/*
 * Keeps one GetJsonListener per class key in a single lazily created instance, so one screen
 * registers itself with addEvent and another fetches it with getEvent.
 */
package com.landano.hj.task;

import com.landano.hj.view.GetJsonListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 按类登记的 GetJsonListener，供不能直接拿到对方引用的页面之间传递 JSON
 */
public class JsonEvent {

    private static JsonEvent jsonEvent;
    private Map<Class<?>, GetJsonListener> events = new HashMap<>();

    public static JsonEvent getI() {
        if (jsonEvent == null) {
            jsonEvent = new JsonEvent();
        }
        return jsonEvent;
    }

    public void addEvent(Class<?> cls, GetJsonListener listener) {
        // A later listener for the same class replaces the earlier one, and getEvent gives null
        // for a class never registered.
        events.put(cls, listener);
    }

    public GetJsonListener getEvent(Class<?> cls) {
        return events.get(cls);
    }
}
