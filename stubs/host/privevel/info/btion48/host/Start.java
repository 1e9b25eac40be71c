// The start: runs the app on the host stand-in, with the OBD adapter stand-in replaying a frames file.
package privevel.info.btion48.host;

import anywheresoftware.b4a.objects.LabelWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import privevel.info.btion48.main;

/**
 * mvn test -Dtest=Start [-Dframes=FILE] [-Dstorage=DIR]: an 800x480 landscape phone with GPS on
 * and the adapter paired; the device list is answered with the adapter; then the clock runs a
 * second at a time while the adapter sends the frames of FILE (one frame a line, "-" ends a
 * second), and the text of every label is printed. DIR (target/storage by default) is the
 * external storage, where BT_CAN stays.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class Start {
	@Test
	public void run() throws Exception {
		File storage = new File(System.getProperty("storage", "target/storage")).getAbsoluteFile();
		storage.mkdirs();
		List<String> lines = Files.readAllLines(new File(System.getProperty("frames", "stubs/host/frames.txt")).toPath());
		Host.connect(storage);
		List<String> second = new ArrayList<String>();
		lines.add("-");
		for (String line : lines) {
			if (!line.trim().equals("-")) {
				if (!line.isBlank())
					second.add(line.trim());
				continue;
			}
			if (second.isEmpty())
				continue;
			Host.adapter.send(second);
			second.clear();
			Host.settle();
			Host.seconds(1);
		}
		for (Field f : main.class.getFields())
			if (f.getType() == LabelWrapper.class && f.get(main.mostCurrent) != null
					&& ((LabelWrapper) f.get(main.mostCurrent)).getObject() != null)
				System.out.println(f.getName().substring(1) + ": " + ((LabelWrapper) f.get(main.mostCurrent)).getText());
	}
}
