/*
 * Named positions for the banner ad; TTBanner turns only some into layout rules.
 */
package com.yd.sdk.tt;

public enum BannerLayout {
    TOP_MID,BOTTOM_MID,LEFT_TOP,LEFT_BOTTOM, MID,RIGHT_TOP,RIGHT_BOTTOM,RIGHT_MID,LEFT_MID;
}
