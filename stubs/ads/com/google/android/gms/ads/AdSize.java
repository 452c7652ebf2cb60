// Stand-in for the Google Mobile Ads SDK (stubs/, see README): it serves no ad, every request ends with no fill.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize MEDIUM_RECTANGLE = new AdSize();
}
