// Stand-in for Vungle's SDK: hears whether init succeeded.
package com.vungle.publisher;

public interface VungleInitListener {
    void onSuccess();

    void onFailure(String message);
}
