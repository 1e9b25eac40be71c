// Replaces the B4A runtime, which no registry serves: written from this app's callers, on the Android API.
package anywheresoftware.b4a.objects.streams;

import android.os.Environment;

import java.io.FileOutputStream;
import java.io.OutputStream;

/** Files by folder and name. */
public class File {
	public static String getDirRootExternal() {
		return Environment.getExternalStorageDirectory().getPath();
	}

	public static void MakeDir(String parent, String dir) {
		new java.io.File(parent, dir).mkdirs();
	}

	public static boolean Exists(String dir, String name) {
		return new java.io.File(dir, name).exists();
	}

	public static OutputStreamWrapper OpenOutput(String dir, String name, boolean append) throws Exception {
		OutputStreamWrapper w = new OutputStreamWrapper();
		w.stream = new FileOutputStream(new java.io.File(dir, name), append);
		return w;
	}

	public static void WriteString(String dir, String name, String text) throws Exception {
		OutputStreamWrapper w = OpenOutput(dir, name, false);
		w.stream.write(text.getBytes("UTF-8"));
		w.Close();
	}

	public static class OutputStreamWrapper {
		private OutputStream stream;

		public OutputStream getObject() {
			return stream;
		}

		public void Close() throws Exception {
			stream.close();
		}
	}
}
