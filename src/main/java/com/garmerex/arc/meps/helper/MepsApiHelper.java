/*
 * Sends a POST to the case/create endpoint under API_URL with the given body and response handler,
 * adding a Basic Authorization header built from API_TOKEN, and returns the client it created for
 * the request.
 */
package com.garmerex.arc.meps.helper;

import net.callumtaylor.asynchttp.AsyncHttpClient;
import net.callumtaylor.asynchttp.response.ResponseHandler;

import okhttp3.Headers;
import okhttp3.RequestBody;

/**
 * Helper class for MEPS API interaction
 */
public class MepsApiHelper
{
    public static final String API_URL = "https://service.example/api/";
    public static final String API_TOKEN = "YOUR_API_TOKEN";

    public static AsyncHttpClient post(RequestBody body, ResponseHandler handler)
    {
        Headers headers = Headers.of("Authorization", "Basic " + API_TOKEN);
        AsyncHttpClient client = new AsyncHttpClient(API_URL);
        client.post("case/create", body, headers, handler);

        return client;
    }
}
