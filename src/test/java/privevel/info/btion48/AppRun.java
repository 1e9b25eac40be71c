/*
 * Base class for the app tests: every test gets a fresh temporary folder as storage and a reset of
 * the static state of main and scanner. It also gets helpers to start the app, feed adapter
 * frames, advance the clock and read the database. The landscape 800x480dp qualifier fixes the
 * screen that the layout assertions measure against.
 */
package privevel.info.btion48;

import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Looper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.Arrays;

import privevel.info.btion48.host.Host;

/** Runs the app on the host stand-in, each test in a new process with its own external storage. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public abstract class AppRun {
	/**
	 * A new folder for each test, so the database and the BT_CAN files never carry over between
	 * tests.
	 */
	@Rule
	public TemporaryFolder storage = new TemporaryFolder();

	/**
	 * Static fields of main and scanner would otherwise keep the activity and process state of the
	 * previous run. Tests also call this mid-test to restart the app on the same storage.
	 */
	@Before
	public void newProcess() throws Exception {
		main.isFirst = true;
		main.afterFirstLayout = false;
		main.mostCurrent = null;
		main.previousOne = null;
		// processGlobalsRun is private, so it is cleared by reflection to make the next start run
		// the process globals again.
		Field run = main.class.getDeclaredField("processGlobalsRun");
		run.setAccessible(true);
		run.set(null, false);
		scanner.processBA = null;
		scanner.mostCurrent = null;
	}

	ActivityController<main> connect() throws Exception {
		return Host.connect(storage.getRoot());
	}

	/** A frame as the adapter prints it. */
	static String frame(String id, int... bytes) {
		StringBuilder sb = new StringBuilder(id);
		// Always 8 bytes of two uppercase hex digits, padded with zeros and cut at 8. For example,
		// frame("374", 0, 130) gives "3740082000000000000".
		for (int i = 0; i < 8; i++)
			sb.append(String.format("%02X", i < bytes.length ? bytes[i] : 0));
		return sb.toString();
	}

	static void send(String... frames) throws Exception {
		Host.adapter.send(Arrays.asList(frames));
		Host.settle();
	}

	/** The frames of one second: the given ones repeated to count frames. */
	static void second(int count, String... frames) throws Exception {
		String[] all = new String[count];
		// Cycles through the given frames, so 5 frames from (A, B) send A B A B A.
		for (int i = 0; i < count; i++)
			all[i] = frames[i % frames.length];
		send(all);
		// Advancing one second closes the second, so the frame count and any per-second log refer
		// to exactly these frames.
		Host.seconds(1);
	}

	static String query(String sql) {
		Cursor c = main._sql1.ExecQuery(sql);
		StringBuilder sb = new StringBuilder();
		while (c.moveToNext())
			for (int i = 0; i < c.getColumnCount(); i++)
				sb.append(i == 0 ? (c.isFirst() ? "" : "\n") : "|").append(c.getString(i));
		c.close();
		return sb.toString();
	}

	static void idle() {
		// Runs the tasks already posted to the main looper, such as events raised from other
		// threads.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
