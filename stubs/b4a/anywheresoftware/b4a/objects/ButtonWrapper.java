// Replaces the B4A runtime, which no registry serves: written from this app's callers, on the Android API.
package anywheresoftware.b4a.objects;

/** A label that is an android.widget.Button. */
public class ButtonWrapper extends LabelWrapper {
}
