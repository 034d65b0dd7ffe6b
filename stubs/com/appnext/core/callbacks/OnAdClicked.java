// Stand-in for Appnext's ad click callback (the stand-in clicks nothing).
package com.appnext.core.callbacks;

public interface OnAdClicked {
    void adClicked();
}
