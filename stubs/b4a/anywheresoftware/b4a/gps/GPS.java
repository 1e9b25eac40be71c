// Replaces the B4A runtime, which no registry serves: written from this app's callers, on the Android API.
package anywheresoftware.b4a.gps;

import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;

import anywheresoftware.b4a.BA;

/** The GPS receiver: raises EVENT_locationchanged(LocationWrapper) for each fix once started. */
public class GPS {
	private String event;
	private LocationManager manager;
	private LocationListener listener;

	public void Initialize(String event) {
		this.event = event + "_locationchanged";
		manager = BA.applicationContext.getSystemService(LocationManager.class);
	}

	public boolean getGPSEnabled() {
		return manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}

	public Intent getLocationSettingsIntent() {
		return new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
	}

	public void Start(final BA ba, long minimumTime, float minimumDistance) {
		Stop();
		listener = (Location location) -> ba.raiseEvent(this, event, new LocationWrapper(location));
		manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, minimumTime, minimumDistance, listener, Looper.getMainLooper());
	}

	public void Stop() {
		if (listener != null)
			manager.removeUpdates(listener);
		listener = null;
	}
}
