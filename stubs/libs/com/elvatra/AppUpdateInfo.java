// Stand-in for the app-update service SDK behind AutoUpdate, which can't be had here: the
// description of a newer version. The stand-in never finds one, so none is ever built.
package com.elvatra;

public class AppUpdateInfo {
}
