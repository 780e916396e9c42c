// Stand-in for the RongCloud IM SDK: the camera extension. The stand-in has no camera, so it shows no button.
package io.rong.imkit.widget.provider;

import io.rong.imkit.RongContext;

public class CameraInputProvider extends InputProvider.ExtendProvider {

    public CameraInputProvider(RongContext context) {
        super(context);
    }
}
