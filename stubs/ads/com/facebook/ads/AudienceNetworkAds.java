// Stand-in for the Meta Audience Network SDK (stubs/, see README): it serves no ad, every request ends with no fill.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {

    public static void initialize(Context context) {
    }
}
