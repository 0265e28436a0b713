/*
 * The sensor callback turns each non-zero rotation vector into a 3x3 matrix, remaps it for the
 * display's current rotation and transposes it. The result is published under a lock into a shared
 * matrix. copyRotationMatrix reads that matrix from other threads and reports false until the
 * first usable reading has arrived. After each update a listener, if set, is woken through its
 * frame lock. unregister stops event delivery and posts a shutdown task to the handler, then
 * forgets the handler.
 */
package app.concurrent;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import javax.annotation.concurrent.GuardedBy;

/**
 * A sensor event listener that keeps the latest rotation matrix, remapped to the display rotation.
 */
public final class OrientationTracker implements SensorEventListener {
    public final SensorManager sensorManager;
    public final Display display;

    /**
     * This is non-null while events are being delivered. unregister acts only when it is set, and
     * clears it afterward.
     */
    public SensorHandler handler;
    /**
     * When set, this must be a RotationRenderer, because each update casts it and notifies its
     * frame lock.
     */
    public RotationListener listener;

    /**
     * These scratch matrices are used only inside onSensorChanged, so they are not guarded by the
     * lock.
     */
    public final float[] rawMatrix;
    public final float[] remappedMatrix;

    /**
     * Guards rotationMatrix between the sensor callback and copyRotationMatrix.
     */
    public final Object sensorThreadLock;
    @GuardedBy("sensorThreadLock")
    public float[] rotationMatrix;

    public OrientationTracker(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        rawMatrix = new float[9];
        remappedMatrix = new float[9];
        sensorThreadLock = new Object();
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        float[] values = event.values;
        // An all-zero vector is skipped entirely: the previous matrix stays and the listener is
        // not woken.
        if (values[0] != 0 || values[1] != 0 || values[2] != 0) {
            synchronized (sensorThreadLock) {
                if (rotationMatrix == null) {
                    rotationMatrix = new float[9];
                }
            }
            // The nine-element output holds the 3x3 matrix in row-major order.
            SensorManager.getRotationMatrixFromVector(rawMatrix, values);
            // Remap the matrix according to the orientation of the device.
            switch (display.getRotation()) {
                case Surface.ROTATION_90:
                    // For a display turned 90 degrees, the device Y axis becomes the new X axis
                    // and minus X becomes the new Y axis.
                    SensorManager.remapCoordinateSystem(
                            rawMatrix,
                            SensorManager.AXIS_Y,
                            SensorManager.AXIS_MINUS_X,
                            remappedMatrix);
                    break;
                case Surface.ROTATION_180:
                    SensorManager.remapCoordinateSystem(
                            rawMatrix,
                            SensorManager.AXIS_MINUS_X,
                            SensorManager.AXIS_MINUS_Y,
                            remappedMatrix);
                    break;
                case Surface.ROTATION_270:
                    SensorManager.remapCoordinateSystem(
                            rawMatrix,
                            SensorManager.AXIS_MINUS_Y,
                            SensorManager.AXIS_X,
                            remappedMatrix);
                    break;
                case Surface.ROTATION_0:
                default:
                    // An unrotated display, or any unknown rotation value, needs no remap, so the
                    // raw matrix is copied as is.
                    System.arraycopy(rawMatrix, 0, remappedMatrix, 0, 9);
                    break;
            }
            // Transpose the 3x3 matrix in place.
            float temp = remappedMatrix[1];
            // Swapping the pairs (1,3), (2,6) and (5,7) mirrors the matrix across its diagonal,
            // while elements 0, 4 and 8 stay put.
            remappedMatrix[1] = remappedMatrix[3];
            remappedMatrix[3] = temp;
            temp = remappedMatrix[2];
            remappedMatrix[2] = remappedMatrix[6];
            remappedMatrix[6] = temp;
            temp = remappedMatrix[5];
            remappedMatrix[5] = remappedMatrix[7];
            remappedMatrix[7] = temp;
            // All computation happens in the scratch arrays first, so the lock is held only for
            // the nine-element copy.
            synchronized (sensorThreadLock) {
                System.arraycopy(remappedMatrix, 0, rotationMatrix, 0, 9);
            }
            // The field is read once into a local, so a concurrent change cannot fall between the
            // null check and its use.
            RotationListener listener = this.listener;
            if (listener != null) {
                RotationRenderer renderer = (RotationRenderer) listener;
                synchronized (renderer.frameLock) {
                    // This wakes any thread waiting on the renderer's frame lock so that it can
                    // pick up the new matrix.
                    renderer.frameLock.notifyAll();
                }
            }
        }

    }

    /**
     * Unregisters the event listener.
     */
    public final void unregister() {

        // After the handler has been cleared, later calls do nothing.
        if (handler != null) {
            sensorManager.unregisterListener(this);
            handler.post(new SensorShutdownTask());
            handler = null;
        }
    }

    public final boolean copyRotationMatrix(float[] outMatrix) {
        synchronized (sensorThreadLock) {
            float[] result = rotationMatrix;
            // Returns false and leaves outMatrix untouched until a reading exists; outMatrix needs
            // room for at least nine floats.
            if (result == null) {
                return false;
            } else {
                System.arraycopy(result, 0, outMatrix, 0, 9);
                return true;
            }
        }
    }
}
