// Replaces the B4A runtime, which no registry serves: written from this app's callers, on the Android API.
package anywheresoftware.b4a.keywords;

import android.os.SystemClock;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Ticks are milliseconds since 1970; dates and times are formatted with the patterns set last. */
public class DateTime {
	private static final SimpleDateFormat date = new SimpleDateFormat("MM/dd/yyyy");
	private static final SimpleDateFormat time = new SimpleDateFormat("HH:mm:ss");
	// The wall clock read once, then carried forward on the monotonic clock, which the host runs.
	private static final long start = System.currentTimeMillis() - SystemClock.elapsedRealtime();

	public static void setDateFormat(String pattern) {
		date.applyPattern(pattern);
	}

	public static void setTimeFormat(String pattern) {
		time.applyPattern(pattern);
	}

	public static long getNow() {
		return start + SystemClock.elapsedRealtime();
	}

	public static String Date(long ticks) {
		return date.format(new Date(ticks));
	}

	public static String Time(long ticks) {
		return time.format(new Date(ticks));
	}

	public static long DateParse(String text) throws Exception {
		return date.parse(text).getTime();
	}
}
