/*
 * A display event, posted to the server's /display path with the ad's ids and type.
 */
package com.tapdaq.sdk;

class DisplayEvent extends Event {
    DisplayEvent(String applicationId, String targetingId, String subscriptionId, String creativeId, CreativeType creativeType) {
        super("display", applicationId, targetingId, subscriptionId, creativeId, creativeType);
    }
}
