// Replaces the B4A runtime, which no registry serves: written from this app's callers, on the Android API.
package anywheresoftware.b4a;

/** An activity that shows menu items. */
public interface B4AActivity {
	void addMenuItem(B4AMenuItem item);
}
