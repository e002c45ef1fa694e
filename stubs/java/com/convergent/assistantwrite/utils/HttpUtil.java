// Stand-in for the writing assistant module (com.convergent.assistantwrite), which no registry serves.
package com.convergent.assistantwrite.utils;

/** The hosts the module's requests go to. */
public class HttpUtil {
    public static String vmsHost;
    public static String spiderHost;
}
