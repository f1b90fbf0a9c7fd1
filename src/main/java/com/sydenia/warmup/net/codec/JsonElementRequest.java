/*
 * Volley request base whose responses are JsonElements. parseNetworkResponse hands the raw
 * response to the subclass's parseJsonResponse, and on success the parsed element is cast back and
 * passed to the listener given at construction. Subclasses decide only how bytes become JSON and
 * which errors to report.
 */
package com.sydenia.warmup.net.codec;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.google.gson.JsonElement;

public abstract class JsonElementRequest extends FormRequest {

  private Response.Listener<JsonElement> listener;

  public JsonElementRequest(int method, String url, Response.Listener<JsonElement> listener, BodyEncoder bodyEncoder, Response.ErrorListener errorListener) {
    super(method, url, bodyEncoder, errorListener);
    this.listener = listener;
  }

  @Override
  protected Response<JsonElement> parseNetworkResponse(NetworkResponse response) {
    return parseJsonResponse(response);
  }

  protected void notifyListener(JsonElement jsonElement) {
    this.listener.onResponse(jsonElement);
  }

  @Override
  protected void deliverResponse(Object response) {
    notifyListener((JsonElement) response);
  }

  protected abstract Response<JsonElement> parseJsonResponse(NetworkResponse response);

}
