package com.sydenia.warmup.net.codec;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sydenia.warmup.net.ApiException;

public class ApiJsonRequest extends JsonElementRequest {

    /**
     * Shared by every request; parseApiJson is static and uses no other state.
     */
    private final static JsonParser parser = new JsonParser();

    public ApiJsonRequest(int method, String url, BodyEncoder bodyEncoder, Response.Listener<JsonElement> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, bodyEncoder, errorListener);
    }

    @Override
    protected Response<JsonElement> parseJsonResponse(NetworkResponse response) {
        Response<JsonElement> result;
        try {
            JsonElement element = parseApiJson(response);
            // buildCacheEntry is called only after the status check passes, so API errors are
            // never cached.
            result = Response.success(element, buildCacheEntry(response));
        } catch (ApiException e) {
            result = Response.error(e);
        } catch (Exception e) {
            // Malformed JSON, a non-object root or a missing "status" all surface as a ParseError.
            result = Response.error(new ParseError(e));
        }
        return result;
    }

    /**
     * Get json object from response, if the api inject some status code to response, unwrap it and throw {@link ApiException}.
     * @param response source response.
     * @return result json object.
     * @throws ApiException an specialized exception describing the error.
     */
    public static JsonElement parseApiJson(NetworkResponse response) throws ApiException {
        // Decoded with the platform default charset, not one taken from the response headers.
        String jsonStr = new String(response.data);
        JsonElement result = parser.parse(jsonStr);
        JsonObject obj = result.getAsJsonObject();
        // Throws when "status" is absent or not a primitive, which the caller reports as a
        // ParseError.
        int status = obj.getAsJsonPrimitive("status").getAsInt();
        if (status != 200) {
            // On error the "result" field must be a primitive holding the message.
            String errorMessage = obj.getAsJsonPrimitive("result").getAsString();
            throw new ApiException(status, errorMessage);
        }
        return result;
    }
}
