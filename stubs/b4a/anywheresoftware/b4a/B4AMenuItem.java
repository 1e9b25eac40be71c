// Replaces the B4A runtime, which no registry serves: written from this app's callers, on the Android API.
package anywheresoftware.b4a;

import android.graphics.drawable.Drawable;

/** A menu item: its title, icon, whether it shows in the action bar, and the event it raises. */
public class B4AMenuItem {
	public CharSequence title;
	public Drawable drawable;
	public boolean addToBar;
	public String eventName;
}
