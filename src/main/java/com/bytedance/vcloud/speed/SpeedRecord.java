/*
 * Holds one speed measurement, its weight, its cost time and the time it was taken; records are
 * ordered by speed alone.
 */
package com.bytedance.vcloud.speed;

public class SpeedRecord implements Comparable {
    /**
     * Checked only in the constructor: while true, a negative speed or weight throws
     * IllegalArgumentException carrying toString(). The setters never validate.
     */
    public static boolean validateOnCreate = true;
    double speed;
    double weight;
    long costTime;
    long time;

    public double getSpeed() {
        return this.speed;
    }

    public double getWeight() {
        return this.weight;
    }

    public long getTime() {
        return this.time;
    }

    @Override
    public String toString() {
        return "SpeedRecord{mSpeed=" + this.speed + ", mWeight=" + this.weight + ", mCostTime=" + this.costTime + ", currentTime=" + this.time + '}';
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    @Override
    public int compareTo(Object obj) {
        // The cast means that comparing with anything other than a SpeedRecord throws
        // ClassCastException.
        return compareSpeed((SpeedRecord) obj);
    }

    public void setCostTime(long costTime) {
        this.costTime = costTime;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * Equal speeds compare as 0 whatever their weight or time; a speed of 3.0 against 5.0 gives
     * -1.
     */
    public int compareSpeed(SpeedRecord speedRecord) {
        double ownSpeed = this.speed;
        double otherSpeed = speedRecord.speed;
        if (ownSpeed == otherSpeed) {
            return 0;
        }
        return ownSpeed < otherSpeed ? -1 : 1;
    }

    public SpeedRecord(double speed, double weight, long costTime, long time) {
        this.speed = speed;
        this.weight = weight;
        this.costTime = costTime;
        this.time = time;
        if (validateOnCreate && (this.speed < 0.0d || this.weight < 0.0d)) {
            throw new IllegalArgumentException(this.toString());
        }
    }
}
