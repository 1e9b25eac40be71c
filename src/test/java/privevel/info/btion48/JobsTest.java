/*
 * Drives the app end to end, one test per job, through Host. Each test starts main, either with
 * connect() or with prepare, answer and start, then sends adapter frames or sensor events and
 * moves the clock. It then checks the views, the SQLite tables, the files under BT_CAN and the
 * services that were started or stopped. Several tests stop the service and call newProcess on the
 * same storage to check what survives a restart.
 */
package privevel.info.btion48;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Process;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.LabelWrapper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import privevel.info.btion48.host.Host;

/** One test a job, numbered as in GAPS.md. */
public class JobsTest extends AppRun {
	/**
	 * Fixed frames reused across tests. Later assertions show CURRENT, SOC and AUTONOMY driving
	 * the current, SoC and autonomy labels.
	 */
	static final String CURRENT = frame("373", 0, 0, 0x81, 0x2C, 0x0E, 0x10), SOC = frame("374", 0, 130), AUTONOMY = frame("346", 0, 0, 0, 0, 0, 0, 0, 99);

	static String odometer(int km) {
		// Packs km into bytes 2 to 4, high byte first, after a fixed 60 that the tests read back
		// as speed "60". For example, odometer(12345) is "412003C003039000000".
		return frame("412", 0, 60, km >> 16, (km >> 8) & 255, km & 255);
	}

	static int color(LabelWrapper label) {
		// Only valid for labels whose background is a ColorDrawable; any other drawable throws
		// ClassCastException.
		return ((ColorDrawable) label.getObject().getBackground()).getColor();
	}

	/**
	 * On a first start the database gets its default PREFERENCES row and empty logs, and the
	 * layout lands at fixed pixel positions.
	 */
	@Test
	public void job1_firstStartMakesTheDatabaseAndPlacesTheLayout() throws Exception {
		// The flag is true wherever Bluetooth should be on; job2 passes false and gets the enable
		// prompt.
		Host.prepare(storage.getRoot(), true);
		// Pressing the negative button, Cancel, on the device list leaves the app unconnected.
		Host.answer(d -> d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick());
		Host.start();
		assertEquals("KK|0|KK|57.75", query("select * from PREFERENCES"));
		assertEquals("0|0", query("select (select count(*) from ODOLOG), count(*) from SECLOG"));
		main m = main.mostCurrent;
		assertEquals(Arrays.asList(240, 428, 118, 430, 120, 558, 241), Arrays.asList(m._pnl_batt.getWidth(), m._pnl_batt.getHeight(),
				m._btn_connect.getWidth(), m._btn_connect.getTop(), m._btn_stop.getLeft(), m._pnl_gps.getWidth(), m._pnl_gps.getLeft()));
		View soc = m._pnl_batt.getObject().getChildAt(2);
		assertEquals("SoC", ((TextView) soc).getText().toString());
		// Checks both the stored layout params and the view itself, so both must agree.
		assertEquals(107, ((BALayout.LayoutParams) soc.getLayoutParams()).top);
		assertEquals(107, m._l_soc.getTop());
		assertNull("Cancel connects nothing", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	/**
	 * With the GPS provider off, start opens the system location settings.
	 */
	@Test
	public void job1_gpsOffOpensTheLocationSettings() throws Exception {
		Host.prepare(storage.getRoot(), true);
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		Host.answer(d -> d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick());
		Host.start();
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
	}

	/**
	 * A restart reads the stored adapter address and speed factor back and connects without
	 * asking.
	 */
	@Test
	public void job1_laterStartReadsTheStoredAddressAndFactorAndConnects() throws Exception {
		connect();
		main._sql1.ExecNonQuery("UPDATE PREFERENCES SET SPDFACT = 60");
		Host.service.destroy();
		newProcess();
		Host.prepare(storage.getRoot(), true);
		Host.answer(d -> d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick());
		Host.start();
		// Connecting finishes over several posted steps, so the test settles up to 50 times before
		// requiring monitoring.
		for (int i = 0; i < 50 && !Host.adapter.monitoring; i++)
			Host.settle();
		assertTrue(Host.adapter.monitoring);
		assertEquals(Host.ADAPTER_ADDRESS, main._bt_macadr);
		// With SPDFACT set to 60, the expected coefficient is 36 * 60 = 2160.
		assertEquals(36 * 60, scanner._dist_coef, 0.001);
	}

	@Test
	public void job2_bluetoothOffAsksAndEnablesTheAdapter() throws Exception {
		Host.prepare(storage.getRoot(), false);
		Host.answer(d -> d.getButton(DialogInterface.BUTTON_POSITIVE).performClick());
		Host.start();
		assertEquals("Please enable Bluetooth.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals("Enabling Bluetooth adapter...", ShadowToast.getTextOfLatestToast());
		// Answering yes to the prompt leaves the adapter enabled.
		assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
	}

	@Test
	public void job3_choosingTheAdapterConnectsSavesItAndStartsTheScanner() throws Exception {
		Host.prepare(storage.getRoot(), true);
		// Picks the first listed device, which is the only one the list holds.
		Host.answer(d -> shadowOf(d).clickOnItem(0));
		Host.start();
		assertEquals(Arrays.asList(Host.ADAPTER_NAME), Arrays.asList(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()));
		LabelWrapper status = main.mostCurrent._lbl_connect;
		// Connecting completes off the main thread, so the test polls for up to about 200 x 5 ms.
		// Each pass runs the posted UI events.
		for (int i = 0; i < 200 && status.getText().isEmpty(); i++) {
			Thread.sleep(5);
			idle();
		}
		assertEquals("1 service started", status.getText());
		assertEquals(Colors.Yellow, color(status));
		assertEquals("Connected successfully", ShadowToast.getTextOfLatestToast());
		assertEquals(Host.ADAPTER_ADDRESS, query("select BT_Macadr from PREFERENCES"));
		assertEquals(scanner.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
	}

	/**
	 * Checks that the scanner sends the init commands in exactly this order and runs as a
	 * foreground service with its notification.
	 */
	@Test
	public void job4_scannerSendsTheInitSequenceOnePerPromptInTheForeground() throws Exception {
		connect();
		assertEquals(Arrays.asList("ATSP6", "ATE0", "ATH1", "ATL0", "ATS0", "STFCP", "STFAP 346, FFF", "STFAP 374, FFF",
				"STFAP 373, FFF", "STFAP 412, FFF", "STFAP 298, FFF", "STM"), Host.adapter.commands);
		Notification n = shadowOf(Host.service.get()).getLastForegroundNotification();
		assertEquals("canmonitor", n.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("service actif", n.extras.getString(Notification.EXTRA_TEXT));
		assertEquals("5 commande STM\r", main.mostCurrent._lbl_connect.getText());
		assertEquals(Colors.Green, color(main.mostCurrent._lbl_connect));
	}

	@Test
	public void job4_simulationSendsNoCommandAndDecodesAtOnce() throws Exception {
		// An existing BT_CAN/simul.txt switches the scanner to a mode that sends no commands.
		new File(storage.getRoot(), "BT_CAN").mkdirs();
		new File(storage.getRoot(), "BT_CAN/simul.txt").createNewFile();
		connect();
		send(odometer(5000));
		assertEquals(Arrays.asList(), Host.adapter.commands);
		assertEquals("60", main.mostCurrent._l_speed.getText());
	}

	/**
	 * Frames update the live labels at once, and the per-second logging reacts to the frame count.
	 */
	@Test
	public void job5_framesShowLiveValuesAndBusySecondsAreLogged() throws Exception {
		connect();
		send(CURRENT, odometer(12345));
		main m = main.mostCurrent;
		// The power reading "1,080" uses a grouping separator.
		assertEquals(Arrays.asList("60", "3.0", "360", "1,080", "18"), Arrays.asList(m._l_speed.getText(), m._l_a.getText(),
				m._l_v.getText(), m._l_w.getText(), m._l_whkm.getText()));
		// 89 frames plus the 2 already sent make 91 in this second.
		second(89, CURRENT, SOC, AUTONOMY, odometer(12345));
		assertEquals(Arrays.asList("91", "60.0", "99", "12345"), Arrays.asList(m._lbl_fps.getText(), m._l_soc.getText(),
				m._l_auto.getText(), m._l_odo.getText()));
		second(90, CURRENT);
		assertEquals("90", m._lbl_fps.getText());
		// Only one SECLOG row is expected, holding the 91-frame second, so the 90-frame second
		// adds none.
		assertEquals("1|91|12345|60|360|3|60", query("select count(*), FPS, ODO, SPEED, B_VOLT, B_AMP, B_SOC from SECLOG"));
		// Differs from odometer(12345) only in the byte read as speed, so the label changing from
		// 60 to 70 shows the split frame was joined.
		String faster = frame("412", 0, 70, 0, 0x30, 0x39);
		// Writes a whole frame and the first 9 characters of the next one, so the second frame
		// arrives in two pieces.
		shadowOf(Host.adapter.socket).getInputStreamFeeder().write((CURRENT + "\r" + faster.substring(0, 9)).getBytes());
		send(faster.substring(9));
		assertEquals("70", m._l_speed.getText());
	}

	/**
	 * Each new kilometre gets an ODOLOG row, the speed factor is recalibrated, and the chart is
	 * redrawn and rebuilt after a restart.
	 */
	@Test
	public void job6_eachNewKilometreIsLoggedCalibratesAndIsCharted() throws Exception {
		connect();
		for (int km = 100; km <= 103; km++)
			send(odometer(km));
		// The first reading, 100, only sets a reference, so rows start at 101.
		assertEquals("101\n102\n103", query("select ODO from ODOLOG order by ODO"));
		assertFalse(query("select SPDFACT from PREFERENCES").equals("57.75"));
		assertTrue(main.mostCurrent._pnl_graph.getObject().getBackground() instanceof BitmapDrawable);
		Host.service.destroy();
		newProcess();
		Host.prepare(storage.getRoot(), true);
		Host.start();
		// After a restart the counter and the slots are rebuilt from ODOLOG: three kilometres, the
		// newest, 103, in slot 3.
		assertEquals(3, main._ctro);
		assertEquals(103, main._todo[3]);
		assertTrue(main.mostCurrent._pnl_graph.getObject().getBackground() instanceof BitmapDrawable);
	}

	@Test
	public void job6_kilometresPastTheTwoHundredSlotsKeepTheLatest() throws Exception {
		connect();
		// 202 readings, 1000 to 1201, give 201 new kilometres after the first.
		String[] kms = new String[202];
		for (int i = 0; i < kms.length; i++)
			kms[i] = odometer(1000 + i);
		send(kms);
		assertEquals("201|1201", query("select count(*), max(ODO) from ODOLOG"));
		// Once the slots run out, the newest reading is still at the counter index, with the
		// previous one just before it.
		assertEquals(1201, main._todo[main._ctro]);
		assertEquals(1200, main._todo[main._ctro - 1]);
	}

	static void touch(View v) {
		// A single ACTION_DOWN at (5, 5) is enough for the panels to switch; no ACTION_UP is sent.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
	}

	@Test
	public void job7_touchingTheChartShowsTheTripAndBack() throws Exception {
		connect();
		main m = main.mostCurrent;
		touch(m._pnl_graph.getObject());
		assertTrue(m._pnl_trip.getVisible());
		assertFalse(m._pnl_graph.getVisible());
		// The trip time is shown as hours, minutes and seconds, so two seconds read "0:00:02".
		Host.seconds(2);
		assertEquals("0:00:02", m._lbl_time.getText());
		touch(m._pnl_trip.getObject());
		assertFalse(m._pnl_trip.getVisible());
		assertTrue(m._pnl_graph.getVisible());
	}

	@Test
	public void job8_lAltSwitchesBetweenAltitudeAndSoc() throws Exception {
		connect();
		send(SOC);
		main m = main.mostCurrent;
		// Switching to SoC makes the next tick show the last SoC value, 60.0, in the altitude
		// label.
		m._lalt.getObject().performClick();
		assertEquals("SoC", m._lalt.getText());
		Host.seconds(1);
		assertEquals("60.0", m._lg_alt.getText());
		m._lalt.getObject().performClick();
		Host.seconds(1);
		// With no GPS fix, switching back shows altitude 0.
		assertEquals(Arrays.asList("Alt", "0"), Arrays.asList(m._lalt.getText(), m._lg_alt.getText()));
	}

	@Test
	public void job9_tappingTheBatteryPanelSavesAScreenshot() throws Exception {
		connect();
		main.mostCurrent._pnl_batt.getObject().performClick();
		// Screenshot names are "pict_" plus two groups of six digits.
		File[] shots = new File(storage.getRoot(), "BT_CAN").listFiles((dir, name) -> name.matches("pict_\\d{6}_\\d{6}\\.png"));
		assertEquals(1, shots.length);
		assertTrue(shots[0].length() > 0);
	}

	@Test
	public void job10_stopExportsTodaysRowsAndExits() throws Exception {
		connect();
		// Two kilometre frames give one ODOLOG row, and a 91-frame second gives one SECLOG row, so
		// each export has a header and one data line.
		send(odometer(7), odometer(8));
		second(91, CURRENT, SOC);
		main.mostCurrent._btn_stop.getObject().performClick();
		assertEquals(scanner.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
		File[] exports = new File(storage.getRoot(), "BT_CAN").listFiles((dir, name) -> name.matches("(seclog|odolog)_\\d{6}\\.txt"));
		assertEquals(2, exports.length);
		for (File f : exports) {
			List<String> lines = Files.readAllLines(f.toPath());
			assertEquals(2, lines.size());
			// Each header starts with the date and time columns followed by the first columns of
			// its own table.
			assertTrue(lines.get(0), lines.get(0).startsWith("Date\t Time\t" + (f.getName().startsWith("seclog") ? "fps\todo\t" : "odo\tb_soc\t")));
			assertTrue(lines.get(1), lines.get(1).matches("\\d\\d/\\d\\d/\\d\\d\t\\d\\d:\\d\\d:\\d\\d\t.*"));
		}
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		// Stop also releases the wake lock and kills the process.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void job11_gpsFixesAndTheBarometerFeedTheScreenAndLogs() throws Exception {
		connect();
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(45.5);
		fix.setLongitude(4.25);
		// 10 m/s is 36 km/h, the GPS speed that is shown and logged.
		fix.setSpeed(10);
		fix.setAltitude(123);
		fix.setTime(System.currentTimeMillis());
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).simulateLocation(fix);
		SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		// A pressure reading of 1000 is logged in BARO as 200.
		shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(sm.getDefaultSensor(Sensor.TYPE_PRESSURE), new float[] {1000}).build());
		// Delivers the location and sensor callbacks before the second is counted.
		idle();
		// 91 frames make the second busy enough to write the SECLOG row that holds the GPS and
		// barometer values.
		second(91, CURRENT);
		assertEquals(Arrays.asList("36", "123"), Arrays.asList(main.mostCurrent._lg_speed.getText(), main.mostCurrent._lg_alt.getText()));
		assertEquals("45.5|4.25|36|123|200", query("select GPS_LAT, GPS_LON, GPS_SPEED, GPS_ALT, BARO from SECLOG"));
	}

	@Test
	public void job12_theScreenIsKeptOnWhileShown() throws Exception {
		Host.prepare(storage.getRoot(), true);
		Host.answer(d -> d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick());
		org.robolectric.android.controller.ActivityController<main> c = Host.start();
		// The wake lock is held while the activity is resumed and released when it pauses.
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		c.pause();
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
	}

	@Test
	public void job13_serviceEndStopsItsSourcesAndTheReceiverForwardsToIt() throws Exception {
		connect();
		SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		// While the service runs exactly one sensor listener is registered, and destroying the
		// service removes it and the GPS requests.
		assertEquals(1, shadowOf(sm).getListeners().size());
		Host.service.destroy();
		assertEquals(0, shadowOf(sm).getListeners().size());
		assertTrue(shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
		Intent broadcast = new Intent("wake");
		// The receiver does not handle the broadcast itself: it starts scanner with the intent in
		// the extra "b4a_internal_intent".
		new scanner.scanner_BR().onReceive(RuntimeEnvironment.getApplication(), broadcast);
		Intent forwarded = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(scanner.class.getName(), forwarded.getComponent().getClassName());
		assertEquals(broadcast, forwarded.getParcelableExtra("b4a_internal_intent"));
	}
}
