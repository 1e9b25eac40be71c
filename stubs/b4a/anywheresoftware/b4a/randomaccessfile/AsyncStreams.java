// Replaces the B4A runtime, which no registry serves: written from this app's callers, on the Android API.
package anywheresoftware.b4a.randomaccessfile;

import anywheresoftware.b4a.BA;

import java.io.EOFException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

/** Reads a stream on its own thread, raising EVENT_newdata(bytes) per chunk and EVENT_error when it fails. */
public class AsyncStreams {
	private volatile InputStream in;
	private OutputStream out;
	private volatile boolean working;

	public void Initialize(final BA ba, InputStream in, OutputStream out, final String event) {
		this.in = in;
		this.out = out;
		working = true;
		new Thread(() -> {
			byte[] buffer = new byte[8192];
			try {
				for (int n; (n = in.read(buffer)) > 0;)
					ba.raiseEvent(this, event + "_newdata", (Object) Arrays.copyOf(buffer, n));
				throw new EOFException("The stream was closed.");
			} catch (Exception e) {
				if (working && this.in == in) {
					working = false;
					ba.lastException = e;
					ba.raiseEvent(this, event + "_error");
				}
			}
		}).start();
	}

	public boolean IsInitialized() {
		return in != null;
	}

	public void Write(byte[] data) throws Exception {
		out.write(data);
		out.flush();
	}

	public void Close() throws Exception {
		working = false;
		if (in != null) {
			in.close();
			out.close();
		}
	}
}
