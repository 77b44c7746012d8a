// Stand-in for the AWS SDK (Cognito and SNS need AWS accounts and network): an SNS service kept in
// memory. All clients share one state (platform endpoints, topics and subscriptions by ARN) that a run
// or a test can read; ARNs are made the way SNS makes them, under the account 000000000000.
package com.amazonaws.services.sns;

import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.regions.Region;
import com.amazonaws.services.sns.model.CreatePlatformEndpointRequest;
import com.amazonaws.services.sns.model.CreatePlatformEndpointResult;
import com.amazonaws.services.sns.model.CreateTopicResult;
import com.amazonaws.services.sns.model.DeleteEndpointRequest;
import com.amazonaws.services.sns.model.SubscribeResult;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class AmazonSNSClient {

    /** One topic's subscription of an endpoint (for protocol "application", a platform endpoint ARN). */
    public static final class Subscription {
        public final String topicArn;
        public final String protocol;
        public final String endpoint;

        Subscription(String topicArn, String protocol, String endpoint) {
            this.topicArn = topicArn;
            this.protocol = protocol;
            this.endpoint = endpoint;
        }
    }

    /** Platform endpoints: ARN -> device token. */
    public static final Map<String, String> ENDPOINTS = new ConcurrentHashMap<>();
    /** Topics: ARN -> name. */
    public static final Map<String, String> TOPICS = new ConcurrentHashMap<>();
    /** Subscriptions by ARN. */
    public static final Map<String, Subscription> SUBSCRIPTIONS = new ConcurrentHashMap<>();

    private static final String ACCOUNT = "000000000000";
    private static final Object LOCK = new Object();

    private String region = "us-east-1";

    public AmazonSNSClient(AWSCredentials credentials) {
        if (credentials == null) {
            throw new IllegalArgumentException("credentials are required");
        }
    }

    public void setRegion(Region region) {
        this.region = region.getName();
    }

    /** The endpoint already made for the token under that platform application, or a new one. */
    public CreatePlatformEndpointResult createPlatformEndpoint(CreatePlatformEndpointRequest request) {
        // CustomUserData is ignored and any application ARN is accepted; SNS rejects an unknown
        // application and a known token with other attributes.
        String prefix = request.getPlatformApplicationArn().replace(":app/", ":endpoint/") + "/";
        String arn = null;
        synchronized (LOCK) {
            for (Map.Entry<String, String> endpoint : ENDPOINTS.entrySet()) {
                if (endpoint.getKey().startsWith(prefix) && endpoint.getValue().equals(request.getToken())) {
                    arn = endpoint.getKey();
                }
            }
            if (arn == null) {
                arn = prefix + UUID.randomUUID();
                ENDPOINTS.put(arn, request.getToken());
            }
        }
        CreatePlatformEndpointResult result = new CreatePlatformEndpointResult();
        result.setEndpointArn(arn);
        return result;
    }

    /** Deletes the endpoint and its subscriptions. */
    public void deleteEndpoint(DeleteEndpointRequest request) {
        synchronized (LOCK) {
            // Real SNS leaves an endpoint's subscriptions in place; this stub drops them too.
            ENDPOINTS.remove(request.getEndpointArn());
            SUBSCRIPTIONS.values().removeIf(subscription -> subscription.endpoint.equals(request.getEndpointArn()));
        }
    }

    /** Creates the topic unless one of that name exists; either way its ARN. */
    public CreateTopicResult createTopic(String name) {
        // SNS also allows FIFO names ending in ".fifo", which this stub rejects.
        if (name == null || !name.matches("[A-Za-z0-9_-]{1,256}")) {
            throw new IllegalArgumentException("InvalidParameter: Topic Name '" + name + "'");
        }
        String arn = "arn:aws:sns:" + region + ":" + ACCOUNT + ":" + name;
        TOPICS.putIfAbsent(arn, name);
        CreateTopicResult result = new CreateTopicResult();
        result.setTopicArn(arn);
        return result;
    }

    /** Subscribes the endpoint to the topic, or finds the same subscription made before. */
    public SubscribeResult subscribe(String topicArn, String protocol, String endpoint) {
        String arn = null;
        synchronized (LOCK) {
            if (topicArn == null || !TOPICS.containsKey(topicArn)) {
                throw new IllegalArgumentException("NotFound: Topic does not exist: " + topicArn);
            }
            if ("application".equals(protocol) && (endpoint == null || !ENDPOINTS.containsKey(endpoint))) {
                throw new IllegalArgumentException("InvalidParameter: no such endpoint: " + endpoint);
            }
            for (Map.Entry<String, Subscription> subscription : SUBSCRIPTIONS.entrySet()) {
                Subscription s = subscription.getValue();
                if (s.topicArn.equals(topicArn) && s.protocol.equals(protocol) && s.endpoint.equals(endpoint)) {
                    arn = subscription.getKey();
                }
            }
            if (arn == null) {
                arn = topicArn + ":" + UUID.randomUUID();
                SUBSCRIPTIONS.put(arn, new Subscription(topicArn, protocol, endpoint));
            }
        }
        SubscribeResult result = new SubscribeResult();
        result.setSubscriptionArn(arn);
        return result;
    }

    public void unsubscribe(String subscriptionArn) {
        SUBSCRIPTIONS.remove(subscriptionArn);
    }
}
