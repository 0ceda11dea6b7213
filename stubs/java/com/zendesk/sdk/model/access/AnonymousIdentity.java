// Stand-in for the Zendesk Support SDK (not served): a feedback form that posts requests to the helpdesk API.
package com.zendesk.sdk.model.access;

/** Requests from nobody in particular. */
public class AnonymousIdentity implements Identity {

    public static class Builder {
        public Identity build() { return new AnonymousIdentity(); }
    }
}
