// Stand-in for org.apache.http.Header (Apache HttpCore), which android-all 15 no longer holds:
// one HTTP response header, a name and its value.
package org.apache.http;

public interface Header {
    String getName();

    String getValue();
}
