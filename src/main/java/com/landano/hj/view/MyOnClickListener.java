/*
 * Click listener bound to one object given at construction.
 */
package com.landano.hj.view;

import android.view.View;

public abstract class MyOnClickListener<T> implements View.OnClickListener {
    private T object;

    public MyOnClickListener(T object){
        this.object = object;
    }
    /**
     * Each click calls the object-only hook, then the view-and-object hook; both do nothing unless
     * overridden.
     */
    @Override
    public void onClick(View v) {
        onClick(object);
        onClick(v, object);
    }

    public void onClick(T object){};

    public void onClick(View v,T object){}

}
