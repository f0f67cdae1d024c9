package com.bytedance.vcloud.speed;

import java.util.Queue;

/**
 * The weight-averaged speed of the recorded samples; -1 when there are none.
 */
public class DefaultSpeedAlgorithm implements NetworkSpeedManager.SpeedAlgorithm {
    @Override
    public double calculateSpeed(Queue<SpeedRecord> queue, SpeedRecord[] speedRecordArr) {
        double sum = 0;
        double weights = 0;
        for (SpeedRecord record : queue) {
            double weight = record.getWeight() > 0 ? record.getWeight() : 1;
            sum += record.getSpeed() * weight;
            weights += weight;
        }
        return weights > 0 ? sum / weights : -1.0d;
    }

    /** The mean weight of the samples; -1 when there are none. */
    @Override
    public double calculateWeight(Queue<SpeedRecord> queue, SpeedRecord[] speedRecordArr) {
        if (queue.isEmpty()) {
            return -1.0d;
        }
        double weights = 0;
        for (SpeedRecord record : queue) {
            weights += record.getWeight();
        }
        return weights / queue.size();
    }
}
