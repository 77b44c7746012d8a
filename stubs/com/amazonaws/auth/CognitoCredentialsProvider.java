// Stand-in for the AWS SDK (Cognito and SNS need AWS accounts and network): hands out fixed
// credentials instead of fetching temporary ones from a Cognito identity pool.
package com.amazonaws.auth;

public class CognitoCredentialsProvider {

    private final AWSCredentials credentials = new AWSCredentials() {};

    public AWSCredentials getCredentials() {
        return credentials;
    }
}
