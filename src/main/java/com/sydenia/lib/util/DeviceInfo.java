/*
 * Holds a device id and a MAC address. The package-private constructor, used by
 * DeviceUtils.getDeviceInfo, stores both and logs them at debug level as JSON with the keys mac
 * and device_id.
 */
package com.sydenia.lib.util;

import org.json.JSONException;
import org.json.JSONObject;

import com.sydenia.lib.log.Logger;

public class DeviceInfo {
    private String deviceId;
    private String mac;

    DeviceInfo(String deviceId, String mac) {
        this.deviceId = deviceId;
        this.mac = mac;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mac", mac);
            jsonObject.put("device_id", deviceId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logger.debug("DeviceInfo", jsonObject.toString());
    }
}
