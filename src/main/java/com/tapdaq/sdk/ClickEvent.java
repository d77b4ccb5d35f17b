/*
 * A click event, posted to the server's /click path with the ad's ids and type.
 */
package com.tapdaq.sdk;

class ClickEvent extends Event {
    ClickEvent(String applicationId, String targetingId, String subscriptionId, String creativeId, CreativeType creativeType) {
        super("click", applicationId, targetingId, subscriptionId, creativeId, creativeType);
    }
}
