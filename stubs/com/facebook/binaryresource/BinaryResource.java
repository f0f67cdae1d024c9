// Stand-in for the image pipeline SDK's cached resource.
package com.facebook.binaryresource;

public interface BinaryResource {
}
