// Stand-in for the Zendesk Support SDK (not served): a feedback form that posts requests to the helpdesk API.
package com.zendesk.sdk.model.access;

/** Who the requests come from. */
public interface Identity {
}
