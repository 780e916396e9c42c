/*
 * Stores the constructor argument as given, without copying it, and leaves run() to subclasses, so
 * one base covers any argument type T.
 */
package com.landano.hj.task;

// 带一个参数的 Runnable，子类在 run() 里读 objects
public abstract class MyRunnable<T> implements Runnable {

    protected T objects;

    public MyRunnable(T objects) {
        this.objects = objects;
    }
}
