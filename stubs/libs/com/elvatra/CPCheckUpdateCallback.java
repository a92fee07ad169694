// Stand-in for the app-update service SDK behind AutoUpdate, which can't be had here: the answer
// to a check made by the app itself (null = no newer version).
package com.elvatra;

public interface CPCheckUpdateCallback {
    void onCheckUpdateCallback(AppUpdateInfo appUpdateInfo);
}
