// Replaces the B4A runtime, which no registry serves: written from this app's callers, on the Android API.
package anywheresoftware.b4a.objects;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;

import anywheresoftware.b4a.BA;

public class NotificationWrapper {
	private String icon;
	private int defaults;
	private boolean ongoing;
	private Notification.Builder builder;

	public void Initialize() {
		defaults = Notification.DEFAULT_ALL;
		ongoing = false;
	}

	/** The name of a drawable resource. */
	public void setIcon(String icon) {
		this.icon = icon;
	}

	private void setDefault(int flag, boolean on) {
		defaults = on ? defaults | flag : defaults & ~flag;
	}

	public void setVibrate(boolean on) {
		setDefault(Notification.DEFAULT_VIBRATE, on);
	}

	public void setSound(boolean on) {
		setDefault(Notification.DEFAULT_SOUND, on);
	}

	public void setLight(boolean on) {
		setDefault(Notification.DEFAULT_LIGHTS, on);
	}

	public void setOnGoingEvent(boolean ongoing) {
		this.ongoing = ongoing;
	}

	/** activity is the name of the activity module that a tap opens. */
	public void SetInfo(BA ba, String title, String body, Object activity) throws Exception {
		Intent open = new Intent(ba.context, Class.forName(ba.packageName + "." + String.valueOf(activity).toLowerCase(BA.cul)));
		builder = new Notification.Builder(ba.context, ServiceHelper.CHANNEL).setContentTitle(title).setContentText(body)
				.setSmallIcon(ba.context.getResources().getIdentifier(icon, "drawable", ba.context.getPackageName()))
				.setContentIntent(PendingIntent.getActivity(ba.context, 0, open, PendingIntent.FLAG_IMMUTABLE));
	}

	public Notification getObject() {
		return builder.setDefaults(defaults).setOngoing(ongoing).build();
	}
}
