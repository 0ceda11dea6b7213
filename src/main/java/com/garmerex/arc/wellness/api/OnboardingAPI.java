/*
 * Declares two Retrofit calls made against the client's base URL: a GET of military affiliations
 * parsed as AffiliationResponse, and a POST of a SubmissionBody that returns raw JSON.
 */
package com.garmerex.arc.wellness.api;

import com.garmerex.arc.wellness.model.AffiliationResponse;
import com.garmerex.arc.wellness.model.SubmissionBody;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * Retrofit interface for the onboarding API
 */

public interface OnboardingAPI {

    @GET("military_affiliations")
    Call<AffiliationResponse> affiliations();

    @POST("wellness_submissions")
    Call<JsonObject> submit(@Body SubmissionBody submissionBody);
}
