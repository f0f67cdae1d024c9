// Stand-in for the network speed predictor SDK: builds speed calculators; the one built here keeps a moving
// average of the samples it is given.
package com.ss.android.ugc.aweme.speedpredictor.api;

public interface ISpeedPredictorService {

    static Builder createBuilder(int calculatorType) {
        return new Builder(calculatorType);
    }

    class Builder {
        private final int calculatorType;

        public Builder(int calculatorType) {
            this.calculatorType = calculatorType;
        }

        public ISpeedCalculator build() {
            return new AverageSpeedCalculator();
        }
    }

    /** New samples weigh 30% against the running estimate; setSpeed replaces the estimate. */
    class AverageSpeedCalculator implements ISpeedCalculator {
        private volatile double speed = -1;

        @Override
        public void init(ISpeedCalculatorConfig config) {
        }

        @Override
        public int getSpeed() {
            return speed <= 0 ? -1 : (int) speed;
        }

        @Override
        public void setSpeed(int value) {
            speed = value;
        }

        @Override
        public double calculateSpeed() {
            return speed;
        }

        @Override
        public synchronized void updateSpeed(double sample) {
            if (sample <= 0) {
                return;
            }
            speed = speed <= 0 ? sample : speed * 0.7 + sample * 0.3;
        }
    }
}
