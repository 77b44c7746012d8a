// Stand-in for the AWS SDK (Cognito and SNS need AWS accounts and network): looks a region up by name.
package com.amazonaws.regions;

public final class RegionUtils {

    /** The region named, for example "eu-central-1"; null for a name no {@link Regions} has. */
    public static Region getRegion(String name) {
        // This stub knows only EU_CENTRAL_1, so other SDK region names give null.
        for (Regions region : Regions.values()) {
            if (region.getName().equals(name)) {
                return new Region(name);
            }
        }
        return null;
    }
}
