// Stand-in for the AWS SDK (Cognito and SNS need AWS accounts and network).
package com.amazonaws.services.sns.model;

public class DeleteEndpointRequest {

    private String endpointArn;

    public String getEndpointArn() {
        return endpointArn;
    }

    public void setEndpointArn(String endpointArn) {
        this.endpointArn = endpointArn;
    }
}
