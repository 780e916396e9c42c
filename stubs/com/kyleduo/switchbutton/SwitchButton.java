// Stand-in for the kyleduo SwitchButton widget: a plain CheckBox (a CompoundButton); a tap toggles it and fires the listener.
package com.kyleduo.switchbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

public class SwitchButton extends CheckBox {

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
