// Stand-in for the Facebook Audience Network SDK, which is not served here: there is no ad server,
// so every ad loads empty and nothing is drawn.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdIconView extends View {
    public AdIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
