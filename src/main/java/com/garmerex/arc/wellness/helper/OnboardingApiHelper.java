/*
 * Sends the two onboarding requests. Each method builds its own Retrofit client with Gson
 * conversion, enqueues one asynchronous call, and reports the outcome to a ResponseListener. A 2xx
 * reply goes to the success callback, another HTTP status to the failed callback, and a transport
 * or conversion failure to onRetrofitError.
 */
package com.garmerex.arc.wellness.helper;

import com.garmerex.arc.wellness.api.OnboardingAPI;
import com.garmerex.arc.wellness.model.AffiliationResponse;
import com.garmerex.arc.wellness.model.MilitaryAffiliation;
import com.garmerex.arc.wellness.model.SubmissionBody;
import com.google.gson.JsonObject;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class OnboardingApiHelper {

    /**
     * onRetrofitError is shared by both requests, so a listener cannot tell from it which call
     * failed.
     */
    public interface ResponseListener {
        void onSuccessfulAffiliationsResponse(List<MilitaryAffiliation> militaryAffiliations);
        void onFailedAffiliationsResponse();
        void onRetrofitError(Throwable t);

        void onSuccessfulWellnessSubmission();
        void onFailedWellnessSubmission();
    }

    static public void getAffiliations(ResponseListener listener) {

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://wellness-service.example/api/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        OnboardingAPI api = retrofit.create(OnboardingAPI.class);

        Call<AffiliationResponse> affiliations = api.affiliations();

        affiliations.enqueue(
            new Callback<AffiliationResponse>() {
                @Override
                public void onResponse(Call<AffiliationResponse> call, Response<AffiliationResponse> response) {
                    if (response.isSuccessful()) {
                        // Passes the data list from the parsed body, which the affiliation screen
                        // turns into id-to-checkbox mappings.
                        listener.onSuccessfulAffiliationsResponse(response.body().data);
                    } else {
                        listener.onFailedAffiliationsResponse();
                    }
                }

                @Override
                public void onFailure(Call<AffiliationResponse> call, Throwable t) {
                    listener.onRetrofitError(t);
                }
            }
        );
    }

    static public void submitInformation(ResponseListener listener, String zipcode, List<Integer> affiliations ) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://wellness-service.example/api/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        OnboardingAPI api = retrofit.create(OnboardingAPI.class);

        // The body pairs the zip code with the selected affiliation ids exactly as the caller
        // gathered them.
        SubmissionBody body = new SubmissionBody(zipcode, affiliations);

        Call<JsonObject> submit = api.submit(body);

        submit.enqueue(
            new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.isSuccessful()) {
                        // Any 2xx status counts as success; the JsonObject body is never read.
                        listener.onSuccessfulWellnessSubmission();
                    } else {
                        listener.onFailedWellnessSubmission();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    listener.onRetrofitError(t);
                }
            }
        );
    }
}
