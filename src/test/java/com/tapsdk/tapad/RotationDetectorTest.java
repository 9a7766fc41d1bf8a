/*
 * Checks how RotationDetector turns rotation-vector samples into reports through the listener
 * given to a(...). The first sample sets a baseline, and later samples report the axis that has
 * turned past its threshold. The tests age lastTriggerTime and baselineTime by hand to step past
 * its timing windows. Each report lands in hits, so assertions index it in order of arrival.
 */
package com.tapsdk.tapad;

import static org.junit.Assert.assertEquals;

import android.hardware.Sensor;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class RotationDetectorTest {
    private final RotationDetector d = new RotationDetector();
    private final List<float[]> hits = new ArrayList<>(); // {type, distance, threshold}

    private void setUp(boolean x, boolean y, boolean z, int tx, int ty, int tz) {
        d.a((type, dist, th) -> hits.add(new float[] {type, dist, th}));
        d.configure(x, y, z, tx, ty, tz);
    }

    // a sample rotated deg about the unit axis (ax, ay, az)
    private void turn(int sensor, float ax, float ay, float az, double deg) {
        // Rotation-vector values are the axis scaled by sin(angle/2), the vector part of a unit
        // quaternion; for 90° about z the sample is {0, 0, 0.707}.
        float s = (float) Math.sin(Math.toRadians(deg) / 2);
        d.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(ShadowSensor.newInstance(sensor))
                .setValues(new float[] {ax * s, ay * s, az * s}).build());
    }

    private void turnZ(double deg) {
        turn(Sensor.TYPE_ROTATION_VECTOR, 0, 0, 1, deg);
    }

    @Test
    public void reportsRotationPastThresholdFromRotationVectorOnly() {
        setUp(false, false, true, 30, 30, 30);
        turnZ(0);
        // The same values under the accelerometer type leave hits empty, so only rotation-vector
        // events are read.
        turn(Sensor.TYPE_ACCELEROMETER, 0, 0, 1, 45);
        assertEquals(0, hits.size());
        turnZ(45);
        assertEquals(1, hits.size());
        assertEquals(6, hits.get(0)[0], 0);
        assertEquals(45, hits.get(0)[1], 0.5);
        assertEquals(30, hits.get(0)[2], 0);
        // With a null listener and the quiet period cleared, a 90° swing that would otherwise
        // report adds nothing to hits.
        d.a(null);
        d.lastTriggerTime = 0;
        turnZ(0);
        turnZ(90);
        assertEquals(1, hits.size());
    }

    @Test
    public void thresholdsClampedAndZBeforeYBeforeX() {
        setUp(true, true, true, 2, 20, 20);
        for (int skip = 0; skip < 3; skip++) {
            // Turning z off, then y, shows the precedence: 6 while z is on, 5 once only x and y
            // remain, and 4 with x alone.
            d.configure(true, skip < 2, skip < 1, 2, 20, 20);
            // Zeroing lastTriggerTime each round lets the next report through despite the previous
            // one, and turnZ(0) lays a fresh baseline.
            d.lastTriggerTime = 0;
            turnZ(0);
            turn(Sensor.TYPE_ROTATION_VECTOR, .577f, .577f, .577f, 60); // all three axes past 20
            assertEquals(6 - skip, hits.get(skip)[0], 0);
        }
        // The x threshold was configured as 2 but is reported as 5, so low thresholds are raised
        // to 5; 200 on y is cut to 180 below.
        assertEquals(5, hits.get(2)[2], 0);
        d.configure(true, true, true, 0, 200, 20);
        assertEquals(180, d.thresholdY);
    }

    @Test
    public void quietForOneSecondAfterReport() {
        setUp(false, false, true, 30, 30, 30);
        turnZ(0);
        turnZ(45);
        turnZ(0);
        turnZ(45);
        assertEquals(1, hits.size());
        // Pushing the last report 1001 ms into the past just clears a one-second quiet window.
        d.lastTriggerTime -= 1001;
        turnZ(0);
        turnZ(45);
        assertEquals(2, hits.size());
    }

    @Test
    public void newBaselineAfterThreeSeconds() {
        setUp(false, false, true, 30, 30, 30);
        turnZ(0);
        // Once aged past three seconds, the baseline is replaced by the next sample (45°) instead
        // of being measured against. Only the 90° sample then reports, 45° from that new baseline.
        d.baselineTime -= 3001;
        turnZ(45);
        assertEquals(0, hits.size());
        turnZ(90);
        assertEquals(45, hits.get(0)[1], 0.5);
    }

    @Test
    public void wrapsAroundTheShortWay() {
        setUp(false, true, false, 30, 15, 30);
        turn(Sensor.TYPE_ROTATION_VECTOR, 0, 1, 0, 170);
        // From +170° to -170° the short way is 20°, over the 15° y threshold; the long way would
        // be 340°.
        turn(Sensor.TYPE_ROTATION_VECTOR, 0, 1, 0, -170);
        assertEquals(5, hits.get(0)[0], 0);
        assertEquals(20, hits.get(0)[1], 0.5);
        // With y at its 180° ceiling, neither ±100° sample alone crosses it, yet the reported
        // distance is 200, the span between them.
        d.configure(false, true, false, 30, 180, 30);
        d.lastTriggerTime = 0;
        for (int deg : new int[] {0, 100, -100}) {
            turn(Sensor.TYPE_ROTATION_VECTOR, 0, 1, 0, deg); // 100° each side of the baseline: 200° in all
        }
        assertEquals(200, hits.get(1)[1], 0.5);
    }
}
