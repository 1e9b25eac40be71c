// Replaces the B4A runtime, which no registry serves: written from this app's callers, on the Android API.
package anywheresoftware.b4a;

import android.app.Dialog;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

import java.lang.reflect.Method;

/** Modal dialogs: show() returns once the dialog is closed, running the main message loop meanwhile. */
public class Msgbox {
	public static boolean isDismissing;
	private static Dialog current;

	public static void show(Dialog dialog) throws Exception {
		Method next = MessageQueue.class.getDeclaredMethod("next");
		next.setAccessible(true);
		current = dialog;
		dialog.show();
		while (dialog.isShowing()) {
			Message m = (Message) next.invoke(Looper.myQueue());
			if (m == null)
				break;
			m.getTarget().dispatchMessage(m);
		}
		current = null;
	}

	/** Closes the open dialog, as when the activity is paused. */
	public static void dismiss(boolean closeOpenDialog) {
		if (closeOpenDialog && current != null) {
			isDismissing = true;
			current.dismiss();
		}
	}
}
