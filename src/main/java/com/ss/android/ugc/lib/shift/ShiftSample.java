/*
 * Mutable pair of a rate and an enabled flag, with public fields written directly.
 */
package com.ss.android.ugc.lib.shift;

public class ShiftSample {

  public double rate;
  public boolean enabled;

  public ShiftSample(double rate, boolean enabled) {
    this.rate = rate;
    this.enabled = enabled;
  }
}
