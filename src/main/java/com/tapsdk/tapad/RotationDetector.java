package com.tapsdk.tapad;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.tapsdk.tapad.log.TapADLogger;

/**
 * 旋转手势检测器 - 检测用户设备旋转
 * Rotation gesture detector - Detects device rotation
 *
 * 基于 TYPE_ROTATION_VECTOR（旋转向量传感器），检测三个轴向（X、Y、Z）的旋转角度。
 * Based on TYPE_ROTATION_VECTOR, detects rotation angles across three axes (X, Y, Z).
 *
 * 任一已启用轴向的旋转范围超过其阈值即触发（判断顺序 Z > Y > X），
 * 触发后 1 秒内不再上报；基准建立超过 3 秒后重新建立基准。
 * Any enabled axis whose rotation range exceeds its threshold triggers (checked Z > Y > X);
 * no report within 1 second after a trigger; the baseline is re-established after 3 seconds.
 */

public final class RotationDetector implements SensorEventListener, h8 {
    /**
     * Thresholds stay within 5 to 180 after configure, because clampDegrees bounds them.
     */
    public int thresholdX;  // X轴阈值 (5~180°)
    public int thresholdY;  // Y轴阈值 (5~180°)
    public int thresholdZ;  // Z轴阈值 (5~180°)

    public float minX, maxX; // X轴角度范围
    public float minY, maxY;
    public float minZ, maxZ;

    /**
     * Reference angles taken at baseline; Y and Z ranges are measured around them to absorb
     * wraparound at ±180°.
     */
    public float refY; // Y轴参考
    public float refZ; // Z轴参考

    public long lastTriggerTime = 0;
    public boolean needsBaseline = true;
    public long baselineTime = 0;

    public te.a listener = null;
    public boolean enableX = false; // X轴
    public boolean enableY = false; // Y轴
    public boolean enableZ = false; // Z轴
    public int accuracy = SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM;

    /**
     * 设置旋转事件监听器
     * Sets the rotation event listener
     *
     * @param listener 监听器实例或 null
     */
    @Override
    public final void a(te.a listener) {
        // A null listener stops all sample processing, including baseline capture.
        this.listener = listener;
    }

    /**
     * 配置旋转检测参数
     * Configures rotation detection parameters
     *
     * @param enablePitch        是否启用X轴 / whether to enable X axis
     * @param enableYaw          是否启用Y轴 / whether to enable Y axis
     * @param enableRoll         是否启用Z轴 / whether to enable Z axis
     * @param pitchDeclineDegrees X轴旋转阈值（5~180°） / X axis rotation threshold (5~180°)
     * @param yawDeclineDegrees   Y轴旋转阈值（5~180°） / Y axis rotation threshold (5~180°)
     * @param rollDeclineDegrees  Z轴旋转阈值（5~180°） / Z axis rotation threshold (5~180°)
     */
    public final void configure(boolean enablePitch, boolean enableYaw, boolean enableRoll,
                          int pitchDeclineDegrees, int yawDeclineDegrees, int rollDeclineDegrees) {
        this.enableX = enablePitch;
        this.enableY = enableYaw;
        this.enableZ = enableRoll;

        // 确保阈值在合理范围内 / Ensure thresholds are in reasonable range
        this.thresholdX = clampDegrees(pitchDeclineDegrees);
        this.thresholdY = clampDegrees(yawDeclineDegrees);
        this.thresholdZ = clampDegrees(rollDeclineDegrees);

        // 重置状态，避免旧配置影响新的检测 / Reset state to avoid old configuration affecting new detection
        reset();
    }

    /**
     * 限制旋转角度阈值在合理范围内 (5° ~ 180°)
     * Limits rotation angle threshold to reasonable range (5° ~ 180°)
     */
    public static int clampDegrees(int degrees) {
        // Example: 2 returns 5, 200 returns 180, 45 is unchanged.
        if (degrees < 5) {
            return 5;
        } else if (degrees > 180) {
            return 180;
        }
        return degrees;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        this.accuracy = accuracy;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (listener == null) {
            return;
        }
        // Events from other sensor types on this listener are ignored.
        if (event.sensor.getType() != Sensor.TYPE_ROTATION_VECTOR) {
            return;
        }

        long now = System.currentTimeMillis();
        if (now - lastTriggerTime < 1000) {
            return; // 防抖：触发后1秒内不再上报 / Debounce: don't report within 1 second after a trigger
        }

        try {
            // 旋转向量 → 旋转矩阵 → 方向角（弧度）
            // Rotation vector → rotation matrix → orientation angles (radians)
            float[] rotationMatrix = new float[16];
            // A 16-element array takes the 4x4 matrix form, which getOrientation also accepts.
            SensorManager.getRotationMatrixFromVector(rotationMatrix, event.values);

            float[] eulerAngles = new float[3];
            // getOrientation yields azimuth, pitch and roll in radians; pitch stays within ±90°,
            // so X needs no wraparound handling, while azimuth and roll span ±180°.
            SensorManager.getOrientation(rotationMatrix, eulerAngles);

            // 转换为度 / Convert to degrees
            float x = (float) Math.toDegrees(eulerAngles[1]);  // X轴 ← getOrientation[1]
            float y = (float) Math.toDegrees(eulerAngles[2]);  // Y轴 ← getOrientation[2]
            float z = (float) Math.toDegrees(eulerAngles[0]);  // Z轴 ← getOrientation[0]

            // The first sample only sets the baseline and is never evaluated.
            if (needsBaseline) {
                // 第一次采集，建立基准 / First collection, establish baseline
                minX = maxX = x;
                minY = maxY = y;
                minZ = maxZ = z;
                // 记录参考角度（用于Y/Z轴的差值计算）
                // Record reference angles (used for Y/Z axis difference calculation)
                refY = y;  // Y轴参考
                refZ = z;  // Z轴参考
                needsBaseline = false;
                baselineTime = now;
                return;
            }

            // 超过时间窗口视为新手势，重新建立基准 / Exceeding time window treated as new gesture, re-establish baseline
            if (now - baselineTime > 3000) {
                // A rotation must pass its threshold within 3 seconds of the baseline; this
                // resetting sample is not evaluated either.
                minX = maxX = x;
                minY = maxY = y;
                minZ = maxZ = z;
                refY = y;
                refZ = z;
                baselineTime = now;
                return;
            }

            // 更新范围 / Update range
            // X轴：使用绝对角度范围 / X axis: use absolute angle range
            minX = Math.min(minX, x);
            maxX = Math.max(maxX, x);

            // Y轴：相对参考角度累积，处理角度跳变 / Y axis: accumulate relative to reference angle, handle angle jumps
            accumulateAxis(y, refY, "y");

            // Z轴：同样的方式（相对参考角度）/ Z axis: same way (relative to reference angle)
            accumulateAxis(z, refZ, "z");

            // 计算并评估旋转距离 / Calculate and evaluate rotation distance
            evaluateRotation(now);

        } catch (Exception e) {
            // Exceptions are logged and the sample dropped, keeping the sensor callback from
            // throwing.
            TapADLogger.e("TapRotationVectorDetector onSensorChanged exception", e);
        }
    }

    /**
     * 累积单个轴的角度变化（相对参考角度）
     * Accumulates single axis angle change (relative to reference angle)
     * 处理相位跳变，避免因角度跳变而丢事件
     * Handles phase jumps to avoid missing events due to angle jumps
     *
     * @param currentAngle 当前角度 / current angle
     * @param refAngle 参考角度 / reference angle
     * @param axis 轴向标识 / axis identifier
     */
    public final void accumulateAxis(float currentAngle, float refAngle, String axis) {
        // 计算相对角度变化 / Calculate relative angle change
        float angleDiff = (currentAngle - refAngle) % 360;

        // 规范化到 [-180°, 180°] 范围 / Normalize to [-180°, 180°] range
        if (angleDiff > 180) {
            // Java % keeps the dividend's sign, so the difference lies in (-360, 360) before
            // folding. Example: ref 170, current -170 gives -340, folded to 20.
            angleDiff -= 360;
        } else if (angleDiff < -180) {
            angleDiff += 360;
        }

        // 基于相对差更新范围 / Update range based on relative difference
        float absoluteAngle = refAngle + angleDiff;

        // absoluteAngle may leave ±180°; in that example it is 190, so the range grows by 20
        // instead of jumping 340.
        if ("y".equals(axis)) { // Y轴：处理相位跳变后的角度累积 / Y axis: handle angle accumulation after phase jump
            // 检测是否发生相位跳变（差值 > 90°） / Detect if phase jump occurred (difference > 90°)
            if (Math.abs(angleDiff) > 90) {
                // 相位跳变，只累积实际变化 / Phase jump, only accumulate actual change
                updateAxisRange(angleDiff, "y");
            } else {
                // 正常变化，直接更新范围 / Normal change, directly update range
                minY = Math.min(minY, absoluteAngle);
                maxY = Math.max(maxY, absoluteAngle);
            }
        } else if ("z".equals(axis)) { // Z轴：同Y轴的处理方式 / Z axis: same handling method as Y axis
            if (Math.abs(angleDiff) > 90) {
                updateAxisRange(angleDiff, "z");
            } else {
                minZ = Math.min(minZ, absoluteAngle);
                maxZ = Math.max(maxZ, absoluteAngle);
            }
        }
    }

    /**
     * 更新轴的角度范围 / Updates axis angle range
     * 用于处理相位跳变
     * Used to handle phase jumps
     *
     * @param angleDiff 规范化的角度差 / normalized angle difference
     * @param axis 轴向标识 / axis identifier
     */
    public final void updateAxisRange(float angleDiff, String axis) {
        // Only the bound on the side of the change moves: max for a positive difference, min
        // otherwise.
        if ("y".equals(axis)) { // Y轴 / Y axis
            // 以参考值为基础累积变化 / Accumulate change around reference value
            if (angleDiff > 0) {
                maxY = Math.max(maxY, refY + angleDiff);
            } else {
                minY = Math.min(minY, refY + angleDiff);
            }
        } else if ("z".equals(axis)) { // Z轴 / Z axis
            if (angleDiff > 0) {
                maxZ = Math.max(maxZ, refZ + angleDiff);
            } else {
                minZ = Math.min(minZ, refZ + angleDiff);
            }
        }
    }

    /**
     * 评估旋转距离并触发回调
     * Evaluates rotation distance and triggers callback
     */
    public final void evaluateRotation(long now) {
        // 计算旋转距离 / Calculate rotation distance
        float distX = Math.abs(maxX - minX);
        // Y and Z ranges are kept around their references by accumulateAxis, which already takes
        // the ±180° wraparound the short way, so a spread past 180° is a real rotation and stays.
        float distY = Math.abs(maxY - minY);

        float distZ = Math.abs(maxZ - minZ);

        // 判断顺序：Z轴 > Y轴 > X轴 / Check order: Z axis > Y axis > X axis
        if (enableZ && distZ > thresholdZ) { // Z-axis
            // At most one axis fires per sample; reset then makes the next sample start a new
            // baseline.
            lastTriggerTime = now;
            if (listener != null) {
                listener.a(6, distZ, thresholdZ);
            }
            reset();
        } else if (enableY && distY > thresholdY) { // Y-axis
            lastTriggerTime = now;
            if (listener != null) {
                listener.a(5, distY, thresholdY);
            }
            reset();
        } else if (enableX && distX > thresholdX) { // X-axis
            lastTriggerTime = now;
            if (listener != null) {
                listener.a(4, distX, thresholdX);
            }
            reset();
        }
    }

    @Override
    public void reset() {
        // configure also calls this, so a new configuration never inherits old ranges.
        needsBaseline = true;
        baselineTime = 0;
    }
}
