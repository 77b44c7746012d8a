// Stand-in for the AWS SDK (Cognito and SNS need AWS accounts and network). The real constructor is
// (context, identityPoolId, region); the app calls it without the identity-pool id, and this accepts that.
package com.amazonaws.auth;

import android.content.Context;

import com.amazonaws.regions.Regions;

public class CognitoCachingCredentialsProvider extends CognitoCredentialsProvider {

    /**
     * Both arguments are ignored in this stub.
     */
    public CognitoCachingCredentialsProvider(Context context, Regions region) {}
}
