// Stand-in for the app-update service SDK behind AutoUpdate, which can't be had here: told when a
// check with the service's own update prompt has finished.
package com.elvatra;

public interface UICheckUpdateCallback {
    void onCheckComplete();
}
