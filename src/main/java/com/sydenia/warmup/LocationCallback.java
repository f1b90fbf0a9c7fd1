/*
 * Told once per request: the LocationHelper on success, or failure.
 */
package com.sydenia.warmup;

public interface LocationCallback {
	
	void onLocationReceived(LocationHelper locationHelper);
	void onLocationFailed();

}
