// Stand-in for the AMap search SDK (geocode server; see GeocodeSearch): the answer to an address
// search, which the app never makes; it only appears in the listener's signature.
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
