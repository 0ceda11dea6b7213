// Stand-in for the Zendesk Support SDK (not served): a feedback form that posts requests to the helpdesk API.
package com.zendesk.sdk.feedback;

/** A feedback configuration to subclass. */
public abstract class BaseZendeskFeedbackConfiguration implements ZendeskFeedbackConfiguration {
}
