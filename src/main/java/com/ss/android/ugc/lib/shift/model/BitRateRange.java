/*
 * Pairs a bit rate with lower and upper network bounds; the interface fixes no unit and does not
 * say whether the bounds are inclusive.
 */
package com.ss.android.ugc.lib.shift.model;

public interface BitRateRange {
  int getNetworkLower();
  int getNetworkUpper();
  int getBitRate();
}
