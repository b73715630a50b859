// Stand-in for the Tencent GDT ad SDK (not served by a registry), written from this app's calls only.
// The video area of a self-rendered ad, placed by the app's layout.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
