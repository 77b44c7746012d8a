// Stand-in for the AWS SDK (Cognito and SNS need AWS accounts and network): the credentials type,
// which the app only hands from the Cognito provider to the SNS client.
package com.amazonaws.auth;

public interface AWSCredentials {}
