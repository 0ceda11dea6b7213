// Stand-in for the Zendesk Support SDK (not served): a feedback form that posts requests to the helpdesk API.
package com.zendesk.sdk.network.impl;

import android.content.Context;

import com.zendesk.sdk.model.access.Identity;

/** The helpdesk's address and the app's credentials for it. */
public enum ZendeskConfig {
    INSTANCE;

    private String url, applicationId, oauthClientId;
    private Identity identity;

    public void init(Context context, String url, String applicationId, String oauthClientId) {
        this.url = url;
        this.applicationId = applicationId;
        this.oauthClientId = oauthClientId;
    }

    public void setIdentity(Identity identity) { this.identity = identity; }

    public String getUrl() { return url; }

    public String getOauthClientId() { return oauthClientId; }
}
