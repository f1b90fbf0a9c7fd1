/*
 * Feeds raw JSON bodies straight into ApiJsonRequest.parseJsonResponse, with no network involved,
 * and checks three outcomes. Status 200 is a success carrying the body. Any other status becomes
 * an ApiException with that status and the result text. A body that is not an object with a status
 * is a ParseError.
 */
package com.sydenia.warmup.net.codec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.google.gson.JsonElement;
import com.sydenia.warmup.net.ApiException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The response envelope: status 200 hands back the body, another status is an ApiException. */
@RunWith(RobolectricTestRunner.class)
public class ApiEnvelopeTest {

    private static Response<JsonElement> parse(String json) {
        // Only the parsing is exercised, so the other constructor arguments are null.
        ApiJsonRequest request = new ApiJsonRequest(Request.Method.GET, "http://127.0.0.1/", null, null, null);
        return request.parseJsonResponse(new NetworkResponse(json.getBytes()));
    }

    @Test
    public void successHandsBackTheResult() {
        Response<JsonElement> response = parse("{\"status\":200,\"result\":{\"id\":5}}");
        assertTrue(response.isSuccess());
        // The success result is the whole envelope, so the id is read inside its result member.
        assertEquals(5, response.result.getAsJsonObject().getAsJsonObject("result").get("id").getAsInt());
    }

    @Test
    public void anotherStatusBecomesApiExceptionWithItsMessage() {
        Response<JsonElement> response = parse("{\"status\":10003,\"result\":\"login expired\"}");
        assertFalse(response.isSuccess());
        ApiException error = (ApiException) response.error;
        assertEquals(10003, error.getCode());
        assertEquals("login expired", error.getMessage());
    }

    @Test
    public void malformedBodyIsAParseError() {
        // Text that is not JSON, a JSON array, and an object with no status must each fail as a
        // ParseError.
        for (String json : new String[]{"not json", "[1,2]", "{\"result\":1}"}) {
            assertTrue(json, parse(json).error instanceof ParseError);
        }
    }
}
