// Stand-in for the AWS SDK (Cognito and SNS need AWS accounts and network): the region the app uses.
package com.amazonaws.regions;

public enum Regions {
    /**
     * The SDK's enum has many more regions.
     */
    EU_CENTRAL_1("eu-central-1");

    private final String name;

    Regions(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
