// Stand-in for the host: the phone that runs the app in Robolectric (screen, grants, GPS, paired adapter, services, the user's answers, the clock).
package privevel.info.btion48.host;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.os.Looper;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.Serial;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.function.Consumer;

import privevel.info.btion48.main;
import privevel.info.btion48.scanner;

public class Host {
	public static final String ADAPTER_NAME = "OBDII";
	public static final String ADAPTER_ADDRESS = "00:1D:A5:68:98:8B";
	public static ObdAdapter adapter;
	public static ServiceController<scanner> service;
	private static boolean joined;
	private static Thread answering;

	/**
	 * The phone before the app starts: its grants, GPS on, a barometer, the adapter paired, Bluetooth
	 * on or off, and external storage in the given folder.
	 */
	public static void prepare(File storage, boolean bluetoothOn) {
		Application app = RuntimeEnvironment.getApplication();
		if (answering != null)
			answering.interrupt();
		ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_CONNECT,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
		shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_PRESSURE));
		BluetoothAdapter bt = BluetoothAdapter.getDefaultAdapter();
		BluetoothDevice paired = bt.getRemoteDevice(ADAPTER_ADDRESS);
		shadowOf(paired).setName(ADAPTER_NAME);
		shadowOf(bt).setBondedDevices(Collections.singleton(paired));
		shadowOf(bt).setEnabled(bluetoothOn);
		// a new connection gets a new socket (Robolectric keeps one for the whole test)
		ReflectionHelpers.setStaticField(ShadowBluetoothDevice.class, "bluetoothSocket", null);
		adapter = new ObdAdapter();
		service = null;
		joined = false;
	}

	/** The user's answer to the next dialog, given on the main thread once it shows (within 10 s). */
	public static void answer(final Consumer<AlertDialog> user) {
		answering = new Thread(() -> {
			for (int i = 0; i < 2000; i++) {
				AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
				if (d != null && d.isShowing()) {
					BA.handler.post(() -> user.accept(d));
					return;
				}
				try {
					Thread.sleep(5);
				} catch (InterruptedException e) {
					return;
				}
			}
		});
		answering.setDaemon(true);
		answering.start();
	}

	/** Opens main and lets it lay itself out, which raises its create and resume events. */
	public static ActivityController<main> start() {
		ActivityController<main> c = Robolectric.buildActivity(main.class).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		return c;
	}

	/** Starts main with the user choosing the adapter in the device list, and waits for the adapter to monitor. */
	public static ActivityController<main> connect(File storage) throws Exception {
		prepare(storage, true);
		answer(d -> shadowOf(d).clickOnItem(0));
		ActivityController<main> c = start();
		for (int i = 0; i < 50 && !adapter.monitoring; i++)
			settle();
		return c;
	}

	/** Lets the threads of the app and of the adapter answer, running the main thread meanwhile. */
	public static void settle() throws Exception {
		Field socket = Serial.class.getDeclaredField("socket");
		socket.setAccessible(true);
		for (int i = 0; i < 20; i++) {
			Thread.sleep(5);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
			Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
			if (started != null && started.getComponent().getClassName().equals(scanner.class.getName()))
				service = Robolectric.buildService(scanner.class, started).create().startCommand(0, 1);
			if (!joined && main._serial1 != null && socket.get(main._serial1) != null
					&& ((android.bluetooth.BluetoothSocket) socket.get(main._serial1)).isConnected())
			{
				joined = true;
				adapter.join((android.bluetooth.BluetoothSocket) socket.get(main._serial1),
						new File(main._dbfilepath, "simul.txt").exists());
			}
		}
	}

	/** Advances the clock by the given seconds, one at a time. */
	public static void seconds(int n) throws Exception {
		for (int i = 0; i < n; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			settle();
		}
	}
}
