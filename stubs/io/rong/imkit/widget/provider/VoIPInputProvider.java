// Stand-in for the RongCloud IM SDK: the voice call extension. The stand-in has no calls, so it shows no button.
package io.rong.imkit.widget.provider;

import io.rong.imkit.RongContext;

public class VoIPInputProvider extends InputProvider.ExtendProvider {

    public VoIPInputProvider(RongContext context) {
        super(context);
    }
}
