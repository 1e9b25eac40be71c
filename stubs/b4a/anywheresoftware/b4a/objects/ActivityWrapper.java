// Replaces the B4A runtime, which no registry serves: written from this app's callers, on the Android API.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashMap;

/** The activity's own layout. */
public class ActivityWrapper extends PanelWrapper {
	public ActivityWrapper(BA ba, String name) {
		view = (BALayout) ba.vg;
	}

	/**
	 * Loads assets/NAME.bal, one view a line: name, type (Panel, Label or Button), parent (a panel
	 * or "activity"), left, top, width, height, background colour as hex ARGB, and the rest of the
	 * line as its text. Each view is bound to the activity field _name and its sub name_click (and
	 * name_touch for panels) is wired where it exists; then the designer script LS_NAME places them.
	 */
	public void LoadLayout(String name, final BA ba) throws Exception {
		HashMap<String, ViewWrapper<?>> views = new HashMap<String, ViewWrapper<?>>();
		float scale = BALayout.getDeviceScale();
		BufferedReader r = new BufferedReader(new InputStreamReader(ba.context.getAssets().open(name + ".bal"), "UTF-8"));
		for (String line; (line = r.readLine()) != null;) {
			if (line.isEmpty() || line.startsWith("#"))
				continue;
			String[] f = line.split(" +", 9);
			final String viewName = f[0];
			ViewWrapper w;
			if (f[1].equals("Panel")) {
				w = new PanelWrapper();
				w.setObject(new BALayout(ba.context));
			} else {
				w = f[1].equals("Button") ? new ButtonWrapper() : new LabelWrapper();
				TextView t = f[1].equals("Button") ? new Button(ba.context) : new TextView(ba.context);
				t.setText(f.length > 8 ? f[8] : "");
				w.setObject(t);
			}
			View v = w.getObject();
			v.setId(++lastId);
			if (!f[7].equals("0"))
				v.setBackgroundColor((int) Long.parseLong(f[7], 16));
			BALayout parent = f[2].equals("activity") ? view : (BALayout) views.get(f[2]).getObject();
			parent.addView(v, new BALayout.LayoutParams((int) (Integer.parseInt(f[3]) * scale), (int) (Integer.parseInt(f[4]) * scale),
					(int) (Integer.parseInt(f[5]) * scale), (int) (Integer.parseInt(f[6]) * scale)));
			if (ba.subExists(viewName + "_click"))
				v.setOnClickListener(x -> ba.raiseEvent(x, viewName + "_click"));
			if (w instanceof PanelWrapper && ba.subExists(viewName + "_touch"))
				v.setOnTouchListener((x, e) -> {
					ba.raiseEvent(x, viewName + "_touch", e.getAction(), e.getX(), e.getY());
					return true;
				});
			try {
				ba.activity.getClass().getField("_" + viewName).set(ba.activity, w);
			} catch (NoSuchFieldException e) {
				// a view that the code never reads
			}
			views.put(viewName, w);
		}
		r.close();
		Class.forName(ba.packageName + ".designerscripts.LS_" + name)
				.getMethod("LS_general", HashMap.class, int.class, int.class, float.class)
				.invoke(null, views, getWidth(), getHeight(), scale);
	}
}
