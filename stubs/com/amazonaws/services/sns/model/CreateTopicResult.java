// Stand-in for the AWS SDK (Cognito and SNS need AWS accounts and network).
package com.amazonaws.services.sns.model;

public class CreateTopicResult {

    private String topicArn;

    public String getTopicArn() {
        return topicArn;
    }

    public void setTopicArn(String topicArn) {
        this.topicArn = topicArn;
    }
}
