// Stand-in for the network speed predictor SDK: a network speed estimate, fed with measured samples.
package com.ss.android.ugc.aweme.speedpredictor.api;

public interface ISpeedCalculator {
    void init(ISpeedCalculatorConfig config);

    /** The current estimate, -1 while there is none. */
    int getSpeed();

    void setSpeed(int speed);

    double calculateSpeed();

    void updateSpeed(double sample);
}
