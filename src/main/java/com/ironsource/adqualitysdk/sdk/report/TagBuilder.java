/*
 * Builds a tag by passing its parts to StringConcat.concat with a new builder.
 */
package com.ironsource.adqualitysdk.sdk.report;

public final class TagBuilder {
    public static String build(String root, String version, String category) {
        return StringConcat.concat(root, version, new StringBuilder(), category);
    }
}
