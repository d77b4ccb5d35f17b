/*
 * Base of the events the SDK posts: each subclass fixes the path, and the constructor builds the
 * JSON body once from the ad's ids and type.
 */
package com.tapdaq.sdk;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An event sent to the ad server at its path, as a JSON body of the ad's ids and type.
 */
abstract class Event {
    final String path;
    final String json;

    Event(String path, String applicationId, String targetingId, String subscriptionId, String creativeId, CreativeType creativeType) {
        // LinkedHashMap keeps insertion order, so the JSON starts with applicationId as the tests'
        // expected strings require; native ads pass no type, which the tests expect as
        // "creativeType":null.
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("applicationId", applicationId);
        fields.put("targetingId", targetingId);
        fields.put("subscriptionId", subscriptionId);
        fields.put("creativeId", creativeId);
        fields.put("creativeType", creativeType == null ? null : creativeType.name());
        this.path = path;
        this.json = new JSONObject(fields).toString();
    }
}
