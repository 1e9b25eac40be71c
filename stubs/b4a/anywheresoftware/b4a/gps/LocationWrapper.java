// Replaces the B4A runtime, which no registry serves: written from this app's callers, on the Android API.
package anywheresoftware.b4a.gps;

import android.location.Location;

public class LocationWrapper {
	private final Location location;

	LocationWrapper(Location location) {
		this.location = location;
	}

	public double getLatitude() {
		return location.getLatitude();
	}

	public double getLongitude() {
		return location.getLongitude();
	}

	/** Metres per second. */
	public float getSpeed() {
		return location.getSpeed();
	}

	public double getAltitude() {
		return location.getAltitude();
	}
}
