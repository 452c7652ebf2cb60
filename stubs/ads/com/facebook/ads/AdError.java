// Stand-in for the Meta Audience Network SDK (stubs/, see README): it serves no ad, every request ends with no fill.
package com.facebook.ads;

public class AdError {
    public static final AdError NO_FILL = new AdError();
}
