// Stand-in for Google Maps, which no registry here serves: no map is drawn; it keeps markers,
// camera and the click listener, so a run can look at them and tap the map.
package com.google.android.gms.maps.model;

public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
