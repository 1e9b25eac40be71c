// Replaces the B4A runtime, which no registry serves: written from this app's callers, on the Android API.
package anywheresoftware.b4a.keywords;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ViewWrapper;

/** The designer script's AutoScale. */
public class LayoutBuilder {
	private static double scaleRate;

	public static void setScaleRate(double rate) {
		scaleRate = rate;
	}

	/** Scales the bounds and text size by 1 + rate * ((width + height) / (320 + 430) / device scale - 1) of the screen. */
	public static void scaleView(ViewWrapper<?> v) {
		View screen = v.getObject().getRootView();
		double scale = 1 + scaleRate * ((screen.getWidth() + screen.getHeight()) / 750d / BALayout.getDeviceScale() - 1);
		v.setLeft((int) (v.getLeft() * scale));
		v.setTop((int) (v.getTop() * scale));
		v.setWidth((int) (v.getWidth() * scale));
		v.setHeight((int) (v.getHeight() * scale));
		if (v.getObject() instanceof TextView) {
			TextView t = (TextView) v.getObject();
			t.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (t.getTextSize() * scale));
		}
	}
}
