/*
 * Immutable, serializable triple of a rate with a lower and an upper threshold. compareTo orders
 * only by rate, while equals and hashCode use all three fields. Two shifts with the same rate but
 * different thresholds therefore compare as 0 yet are not equal.
 */
package com.ss.android.ugc.lib.shift;

import java.io.Serializable;

public class Shift implements Serializable, Comparable {
  public final double rate;
  public final double downThreshold;
  public final double upThreshold;

  public Shift(double rate, double downThreshold, double upThreshold) {
    this.rate = rate;
    this.downThreshold = downThreshold;
    this.upThreshold = upThreshold;
  }

  /**
   * Arithmetic mean of the two thresholds: 2.0 and 6.0 give 4.0.
   */
  public double getMidpoint(){
    return (downThreshold+upThreshold)/2;
  }

  /**
   * Each field's long bit pattern is folded to an int by XOR of its high and low 32 bits, then
   * mixed with a multiplier of 31; this stays consistent with equals, whose Double.compare treats
   * NaN as equal to itself and 0.0 as different from -0.0.
   */
  @Override public int hashCode() {
    long temp;
    temp = Double.doubleToLongBits(rate);
    int result = (int) (temp ^ (temp >>> 32));
    temp = Double.doubleToLongBits(downThreshold);
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    temp = Double.doubleToLongBits(upThreshold);
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    return result;
  }

  @Override public String toString() {
    return "Shift{" +
        "mRate=" + rate +
        ", mDownThreshold=" + downThreshold +
        ", mUpThreshold=" + upThreshold +
        '}';
  }

  /**
   * Casts without a check: a non-Shift argument throws ClassCastException, and null throws
   * NullPointerException inside compareRate.
   */
  @Override public int compareTo(Object o) {
    return compareRate((Shift) o);
  }

  public int compareRate(Shift o){
    return Double.compare(this.rate,o.rate);
  }

  @Override public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof Shift)) return false;

    Shift shift = (Shift) o;

    if (Double.compare(shift.rate, rate) != 0) return false;
    if (Double.compare(shift.downThreshold, downThreshold) != 0) return false;
    return Double.compare(shift.upThreshold, upThreshold) == 0;
  }
}
