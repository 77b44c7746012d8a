// Stand-in for the AWS SDK (Cognito and SNS need AWS accounts and network).
package com.amazonaws.services.sns.model;

public class SubscribeResult {

    private String subscriptionArn;

    public String getSubscriptionArn() {
        return subscriptionArn;
    }

    public void setSubscriptionArn(String subscriptionArn) {
        this.subscriptionArn = subscriptionArn;
    }
}
