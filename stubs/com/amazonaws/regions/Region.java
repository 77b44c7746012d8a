// Stand-in for the AWS SDK (Cognito and SNS need AWS accounts and network): a region by its name.
package com.amazonaws.regions;

public final class Region {

    private final String name;

    Region(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
