/*
 * Holds two click callbacks, one bare and one carrying a typed object.
 */
package com.landano.hj.view;

public abstract class Callbacks {
    public interface OnClick1{
        void Clicks();
    }
    public interface OnClick2<T>{
        void Clicks(T obj);
    }
}
