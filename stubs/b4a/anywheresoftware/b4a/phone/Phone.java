// Replaces the B4A runtime, which no registry serves: written from this app's callers, on the Android API.
package anywheresoftware.b4a.phone;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.PowerManager;

import anywheresoftware.b4a.BA;

public class Phone {
	/** Keeps the screen on. */
	public static class PhoneWakeState {
		private PowerManager.WakeLock wakeLock;

		@SuppressWarnings("deprecation")
		public void KeepAlive(BA ba, boolean brightScreen) {
			ReleaseKeepAlive();
			wakeLock = ba.context.getSystemService(PowerManager.class).newWakeLock((brightScreen
					? PowerManager.SCREEN_BRIGHT_WAKE_LOCK : PowerManager.SCREEN_DIM_WAKE_LOCK) | PowerManager.ON_AFTER_RELEASE, "B4A:KeepAlive");
			wakeLock.acquire();
		}

		public void ReleaseKeepAlive() {
			if (wakeLock != null && wakeLock.isHeld())
				wakeLock.release();
			wakeLock = null;
		}
	}

	/** A sensor raising EVENT_sensorchanged(values) until this instance stops listening. */
	public static class PhoneSensors {
		public static final int TYPE_PRESSURE = Sensor.TYPE_PRESSURE;
		private SensorEventListener listening;
		private int type;
		private int delay;

		public void Initialize2(int type, int sensorDelay) {
			this.type = type;
			this.delay = sensorDelay;
		}

		public boolean StartListening(final BA ba, String event) {
			final String sub = event + "_sensorchanged";
			SensorEventListener l = new SensorEventListener() {
				@Override
				public void onSensorChanged(SensorEvent e) {
					ba.raiseEvent(PhoneSensors.this, sub, e.values.clone());
				}

				@Override
				public void onAccuracyChanged(Sensor sensor, int accuracy) {
				}
			};
			StopListening(ba);
			SensorManager sm = (SensorManager) ba.context.getSystemService(Context.SENSOR_SERVICE);
			listening = l;
			return sm.registerListener(l, sm.getDefaultSensor(type), delay);
		}

		public void StopListening(BA ba) {
			if (listening != null)
				((SensorManager) ba.context.getSystemService(Context.SENSOR_SERVICE)).unregisterListener(listening);
			listening = null;
		}
	}
}
