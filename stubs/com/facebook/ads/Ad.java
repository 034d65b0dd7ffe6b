// Stand-in for Facebook Audience Network's ad: what every ad object offers.
package com.facebook.ads;

public interface Ad {
    void destroy();
}
