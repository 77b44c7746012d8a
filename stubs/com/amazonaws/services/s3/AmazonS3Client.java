// Stand-in for the AWS SDK's S3 client (S3 needs an AWS account and network): keeps the uploaded
// objects in memory, by bucket and key, so that a run or a test can see what the app uploaded.
package com.amazonaws.services.s3;

import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.regions.Region;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AmazonS3Client {

    /** "bucket/key" to the object's bytes. */
    public static final Map<String, byte[]> OBJECTS = new ConcurrentHashMap<>();

    public AmazonS3Client(AWSCredentials credentials, Region region) {
        if (credentials == null) {
            throw new IllegalArgumentException("no credentials");
        }
    }

    public void putObject(String bucketName, String key, File file) {
        try {
            // Unlike the SDK, this stub returns no PutObjectResult.
            OBJECTS.put(bucketName + "/" + key, Files.readAllBytes(file.toPath()));
        } catch (IOException e) {
            throw new RuntimeException("Unable to read " + file, e);
        }
    }
}
