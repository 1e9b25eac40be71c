/*
 * Checks the edge cases the jobs depend on: the default speed factor, a connection that fails,
 * frames sent while paused, a broken stream and the kilowatt display. It also covers the date
 * filter of the export and the stacking of the energy chart, read back pixel by pixel.
 */
package privevel.info.btion48;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;

import anywheresoftware.b4a.keywords.constants.Colors;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;

import privevel.info.btion48.host.Host;

/** The rules, branches and error paths that the jobs rest on. */
public class RulesTest extends AppRun {
	@Test
	public void theFirstStartMeasuresDistanceWithTheDefaultFactor() throws Exception {
		connect();
		// The last two bytes carry 12079, high byte first. With the default factor of 57.75 the
		// expected trip is exactly 1.0 km.
		send(frame("298", 0, 0, 0, 0, 0, 0, 12079 >> 8, 12079 & 255));
		assertEquals(1.0, scanner._trip_dist, 0.001);
	}

	@Test
	public void aFailedConnectionShowsNotConnectedInRed() throws Exception {
		Host.prepare(storage.getRoot(), true);
		Host.answer(d -> d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick());
		Host.start();
		// An address that matches no device makes the next start fail to connect.
		main._sql1.ExecNonQuery("UPDATE PREFERENCES SET BT_Macadr = 'ZZ:ZZ:ZZ:ZZ:ZZ:ZZ'");
		newProcess();
		Host.prepare(storage.getRoot(), true);
		Host.start();
		Host.settle();
		assertEquals("0 Not Connected", main.mostCurrent._lbl_connect.getText());
		assertEquals(Colors.Red, ((ColorDrawable) main.mostCurrent._lbl_connect.getObject().getBackground()).getColor());
	}

	@Test
	public void framesForAPausedScreenAreSkippedUntilItResumes() throws Exception {
		ActivityController<main> c = connect();
		c.pause();
		// A frame sent while paused is dropped; it does not wait for resume. Only the frame sent
		// after resume reaches the speed label.
		send(JobsTest.odometer(5));
		c.resume();
		idle();
		assertEquals("", main.mostCurrent._l_speed.getText());
		send(JobsTest.odometer(5));
		assertEquals("60", main.mostCurrent._l_speed.getText());
	}

	@Test
	public void aBrokenStreamIsReported() throws Exception {
		connect();
		shadowOf(Host.adapter.socket).getInputStreamFeeder().close();
		Host.settle();
		assertEquals("The stream was closed.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void powersPast9999WattsShowInKilowatts() throws Exception {
		connect();
		// The two values lie 5000 either side of 32768, so the shown power has opposite signs at
		// the same size, 18.0 KW and -18.0 KW.
		int up = 32768 + 5000, down = 32768 - 5000;
		send(frame("373", 0, 0, up >> 8, up & 255, 0x0E, 0x10), JobsTest.odometer(5));
		assertEquals("18.0 KW", main.mostCurrent._l_w.getText());
		send(frame("373", 0, 0, down >> 8, down & 255, 0x0E, 0x10), JobsTest.odometer(5));
		assertEquals("-18.0 KW", main.mostCurrent._l_w.getText());
	}

	@Test
	public void theExportLeavesOutRowsBeforeToday() throws Exception {
		connect();
		// A row from two days ago must be left out, so the export has the header and the single
		// row of today's 91-frame second.
		main._sql1.ExecNonQuery("INSERT INTO SECLOG (TIMESTAMP, FPS) VALUES (" + (System.currentTimeMillis() - 86400000L * 2) + ", 1)");
		JobsTest.second(91, JobsTest.CURRENT);
		main._exp_table("seclog");
		Path export = storage.getRoot().toPath().resolve("BT_CAN").resolve("seclog_" + new java.text.SimpleDateFormat("yyMMdd").format(new java.util.Date()) + ".txt");
		assertEquals(2, Files.readAllLines(export).size());
	}

	/** The primary colours that are on in c. */
	static String shade(int c) {
		// A channel above 128 counts as on, so yellow gives "RG" and green gives "G".
		return (Color.red(c) > 128 ? "R" : "") + (Color.green(c) > 128 ? "G" : "") + (Color.blue(c) > 128 ? "B" : "");
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void theChartStacksEnergyUsedUpAndRegeneratedBackDown() throws Exception {
		connect();
		// Two bars, at indices 1 and 2. The first uses 200 and then -100, and the second uses 100
		// and 0.
		main._ctro = 2;
		main._todo = new int[] {0, 7, 8};
		main._twneg = new int[] {0, 200, 100};
		main._twpos = new int[] {0, -100, 0};
		main._createstackedbarstab();
		Bitmap chart = ((BitmapDrawable) main.mostCurrent._pnl_graph.getObject().getBackground()).getBitmap();
		// The probe x is the middle of the first bar, assuming bars a third of the panel wide.
		// Bottom and plot follow a 40-pixel margin.
		int x = 40 + main.mostCurrent._pnl_graph.getWidth() / 3 / 2, bottom = chart.getHeight() - 40, plot = bottom - 40;
		// Probes at 50, 150 and 225 on a 0 to 250 scale. Yellow fills 0 to 200 and green is drawn
		// over it from 200 down to 100, so 50 is yellow, 150 green and 225 empty.
		int low = chart.getPixel(x, bottom - plot * 50 / 250), high = chart.getPixel(x, bottom - plot * 150 / 250), top = chart.getPixel(x, bottom - plot * 225 / 250);
		assertEquals("yellow up to the energy used", "RG", shade(low));
		assertEquals("green back down by the energy regenerated", "G", shade(high));
		assertEquals("", shade(top));
		// The second bar reaches only 100, so its pixel at 150 is empty.
		assertEquals("the next bar has its own values", "", shade(chart.getPixel(x + main.mostCurrent._pnl_graph.getWidth() / 3, bottom - plot * 150 / 250)));
	}
}
