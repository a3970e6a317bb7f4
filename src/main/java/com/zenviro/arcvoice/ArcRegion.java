/*
 * Region given at registration; ArcCallClient stores it for getRegion().
 */
package com.zenviro.arcvoice;

public enum ArcRegion {
    VIRGINIA,
    BEIJING
}
