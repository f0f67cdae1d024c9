// Stand-in for the image pipeline SDK's cached resource.
package com.facebook.a;

public interface a_2 {
}
