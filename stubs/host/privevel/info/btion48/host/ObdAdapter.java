// Stand-in for a device: the Bluetooth OBD adapter (an STN/ELM327-style chip) on the far side of the app's socket.
package privevel.info.btion48.host;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothSocket;

import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Answers each CR-terminated command with a ">" prompt, and shows its prompt when the link opens.
 * Once monitoring (after STM, or from the start in simulation) it sends the CAN frames it is
 * given, each as the adapter prints it: 3 hex id, 16 hex data, CR.
 */
public class ObdAdapter {
	public final List<String> commands = new CopyOnWriteArrayList<String>();
	public volatile boolean monitoring;
	public BluetoothSocket socket;
	private OutputStream toApp;
	private InputStream appSide;

	public void join(BluetoothSocket socket, boolean simulation) throws Exception {
		this.socket = socket;
		monitoring = simulation;
		toApp = shadowOf(socket).getInputStreamFeeder();
		appSide = socket.getInputStream();
		final InputStream fromApp = shadowOf(socket).getOutputStreamSink();
		write(">");
		Thread t = new Thread(() -> {
			StringBuilder command = new StringBuilder();
			try {
				for (int c; (c = fromApp.read()) >= 0;) {
					if (c != '\r') {
						command.append((char) c);
						continue;
					}
					commands.add(command.toString().trim());
					// Every other command just gets OK and a prompt, with no echo; a real ELM327
					// echoes by default and answers OBD requests with data.
					if (command.toString().trim().equals("STM"))
						monitoring = true;
					else
						write("OK\r\r>");
					command.setLength(0);
				}
			} catch (Exception e) {
				// the link is closed
			}
		});
		t.setDaemon(true);
		t.start();
	}

	private synchronized void write(String text) throws Exception {
		toApp.write(text.getBytes(StandardCharsets.US_ASCII));
		toApp.flush();
	}

	/**
	 * Sends the frames in writes that the app reads whole (the socket buffers 1024 bytes), each
	 * once the app has read the one before, and returns when it has read the last.
	 */
	public void send(List<String> frames) throws Exception {
		StringBuilder batch = new StringBuilder();
		for (String frame : frames) {
			if (batch.length() + frame.length() + 1 > 1024)
				flush(batch);
			batch.append(frame).append('\r');
		}
		flush(batch);
		drained();
	}

	private void flush(StringBuilder batch) throws Exception {
		drained();
		write(batch.toString());
		batch.setLength(0);
	}

	private void drained() throws Exception {
		while (appSide.available() > 0)
			Thread.sleep(1);
	}
}
