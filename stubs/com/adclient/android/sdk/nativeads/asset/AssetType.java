// Stand-in for the AdClient SDK's native asset kinds.
package com.adclient.android.sdk.nativeads.asset;

public enum AssetType {
    TITLE_TEXT, SUBTITLE_TEXT, DESCRIPTION_TEXT, RATING, CALL_TO_ACTION_TEXT, ICON_IMAGE, MAIN_IMAGE
}
