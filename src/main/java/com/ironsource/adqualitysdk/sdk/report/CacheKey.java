/*
 * Identifies a cached lookup by the class of a target, a member name and an argument list, so that
 * equal lookups resolve to the same cache entry.
 */
package com.ironsource.adqualitysdk.sdk.report;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;

public final class CacheKey {

    public final Class type;
    public final String name;
    public final ArrayList args;

    public CacheKey(Object target, String name, ArrayList args) {
        // A Class target is kept as it is, so a target of String.class and a target of "abc" both
        // give the type String.class.
        this.type = target instanceof Class ? (Class) target : target.getClass();
        this.name = name;
        this.args = args;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CacheKey key = (CacheKey) o;

        if (!type.equals(key.type)) return false;
        if (!name.equals(key.name)) return false;
        // Arguments compare through ArrayList.equals, element by element and in order.
        return args.equals(key.args);
    }

    @Override
    public final int hashCode() {
        int result = type.hashCode();
        result = 31 * result + name.hashCode();
        result = 31 * result + args.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        return StringFog.decrypt("", "") + StringFog.decrypt("", "") + type
                + StringFog.decrypt("", "") + name + '\''
                + StringFog.decrypt("", "") + args + '}';
    }
}
