/*
 * Inverts the transverse Mercator projection on the WGS84 ellipsoid with the UTM scale factor,
 * using series in the eccentricity. The northing gives the meridional arc, and the arc gives the
 * footpoint latitude. Latitude and the longitude offset are then series in the easting's distance
 * from the central meridian.
 */
package pkg.rop;

/**
 * Converts WGS84 UTM coordinates to latitude and longitude (inverse transverse Mercator).
 */
public class UTM2LatLon {
	private static final double a = 6378137.0;
	private static final double f = 1 / 298.257223563;
	private static final double k0 = 0.9996;

	/**
	 * Takes "zone N easting northing" (northern hemisphere), e.g. "40 N 657143 2609459 ", and
	 * returns {latitude, longitude} in degrees.
	 */
	public double[] convertUTMToLatLong(String UTM) {
		String[] parts = UTM.trim().split("\\s+");
		int zone = Integer.parseInt(parts[0]);
		// Removes the false easting of 500000 m, so an easting of 657143 becomes 157143 m east of
		// the zone's central meridian.
		double x = Double.parseDouble(parts[2]) - 500000.0;
		// The northing is used as it stands, as the distance north of the equator.
		double y = Double.parseDouble(parts[3]);

		double e2 = f * (2 - f);
		double ep2 = e2 / (1 - e2);
		double e1 = (1 - Math.sqrt(1 - e2)) / (1 + Math.sqrt(1 - e2));
		double mu = y / k0 / (a * (1 - e2 / 4 - 3 * e2 * e2 / 64 - 5 * e2 * e2 * e2 / 256));
		double phi1 = mu + (3 * e1 / 2 - 27 * Math.pow(e1, 3) / 32) * Math.sin(2 * mu)
				+ (21 * e1 * e1 / 16 - 55 * Math.pow(e1, 4) / 32) * Math.sin(4 * mu)
				+ (151 * Math.pow(e1, 3) / 96) * Math.sin(6 * mu)
				+ (1097 * Math.pow(e1, 4) / 512) * Math.sin(8 * mu);

		double sin = Math.sin(phi1), cos = Math.cos(phi1), tan = Math.tan(phi1);
		double c1 = ep2 * cos * cos;
		double t1 = tan * tan;
		double n1 = a / Math.sqrt(1 - e2 * sin * sin);
		double r1 = a * (1 - e2) / Math.pow(1 - e2 * sin * sin, 1.5);
		double d = x / (n1 * k0);

		double lat = phi1 - (n1 * tan / r1) * (d * d / 2
				- (5 + 3 * t1 + 10 * c1 - 4 * c1 * c1 - 9 * ep2) * Math.pow(d, 4) / 24
				+ (61 + 90 * t1 + 298 * c1 + 45 * t1 * t1 - 252 * ep2 - 3 * c1 * c1) * Math.pow(d, 6) / 720);
		double lon = (d - (1 + 2 * t1 + c1) * Math.pow(d, 3) / 6
				+ (5 - 2 * c1 + 28 * t1 - 3 * c1 * c1 + 8 * ep2 + 24 * t1 * t1) * Math.pow(d, 5) / 120) / cos;

		// The zone's central meridian is zone*6-183 degrees, so zone 40 gives 57, and the computed
		// offset is added to it.
		return new double[] { Math.toDegrees(lat), zone * 6 - 183 + Math.toDegrees(lon) };
	}
}
