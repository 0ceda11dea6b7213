// Stand-in for the Zendesk Support SDK (not served): a feedback form that posts requests to the helpdesk API.
package com.zendesk.sdk.feedback;

import java.util.List;

/** What a feedback request carries besides the user's message. */
public interface ZendeskFeedbackConfiguration {

    List<String> getTags();

    String getAdditionalInfo();

    String getRequestSubject();
}
