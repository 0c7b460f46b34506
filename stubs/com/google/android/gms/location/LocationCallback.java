// Stands in for Google Play services' location API (com.google.android.gms.location.LocationCallback):
// the type a location listener has. Results reach it through the app's notifier (TypedHolder kind 21),
// which LocationClient calls.
package com.google.android.gms.location;

public abstract class LocationCallback {
}
