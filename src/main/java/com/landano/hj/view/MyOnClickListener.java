package com.landano.hj.view;

import android.view.View;

public abstract class MyOnClickListener<T> implements View.OnClickListener {
    private T objectss;

    public MyOnClickListener(T objectss){
        this.objectss = objectss;
    }
    @Override
    public void onClick(View v) {
        // Both overloads run on every click, object-only first; override whichever is needed.
        onClick(objectss);
        onClick(v, objectss);
    }

    public void onClick(T objectss){};

    public void onClick(View v,T objectss){}

}
