// Stand-in for ksoap2's SoapObject, which no registry serves: an empty type, as Job only holds it.
package org.ksoap2.serialization;

public class SoapObject {
}
