/*
 * Builds URL strings from host, path, query and fragment values fixed at construction. Each URL
 * starts with getPrefix, which reads the shared config from the config provider in SdkComponents.
 * When enabled is true and the config holds a non-empty value under the provider's key, the prefix
 * is extended with suffix and that value. Otherwise the plain prefix is used.
 */
package com.ironsource.adqualitysdk.sdk.report;

import android.text.TextUtils;

import com.ironsource.adqualitysdk.sdk.StringFog;

import org.json.JSONObject;

public abstract class UrlBuilderBase {

    public static final String suffix = StringFog.decrypt("", "");
    public static final String separator = StringFog.decrypt("", "");

    public final String query;
    public final String host;
    public final String path;
    public final String fragment;

    /**
     * Starts true. When it is false, getPrefix ignores the configured value.
     */
    public boolean enabled;

    public UrlBuilderBase(String host, String path, String query, String fragment) {
        this.host = host;
        this.path = path;
        this.query = query;
        this.fragment = fragment;
        this.enabled = true;
    }

    public String toUrlString() {
        // Pieces are appended in this order: prefix, host, path, separator, query, fragment.
        StringBuilder builder = new StringBuilder(this.getPrefix());
        builder.append(host).append("").append("");
        builder.append(path).append("").append("");
        builder.append(separator).append("").append("");
        builder.append(query).append("").append("");
        builder.append(fragment);
        return builder.toString();
    }

    public final String getPrefix() {
        String prefix = StringFog.decrypt("", "");
        ConfigProvider provider = (ConfigProvider) SdkComponents.getConfigProvider();
        JSONObject jsonObject;
        // The config is read while holding the provider's monitor. optString returns an empty
        // string for a missing key, so the isEmpty check also covers an absent entry.
        synchronized (provider) {
            jsonObject = provider.config;
        }
        String postfix = jsonObject.optString(provider.configKey);
        if (this.enabled && !TextUtils.isEmpty(postfix)) {
            StringBuilder prefixBuilder = new StringBuilder(prefix).append(suffix);
            prefixBuilder.append(postfix);
            return TextJoiner.join("", "", prefixBuilder);
        }
        return prefix;
    }

    public final String buildUrlWithParam(String param) {
        // Unlike toUrlString, this inserts the caller's param after the separator that follows the
        // host, adds a fixed piece and the path, and then adds another separator before the query
        // and fragment.
        StringBuilder urlBuilder = new StringBuilder(getPrefix());
        urlBuilder.append(this.host).append("").append("");
        StringBuilder sb = TextAppender.append("", "",
                TextAppender.append("", "", urlBuilder.append(separator), param)
                        .append(StringFog.decrypt("", "")).append(path), separator);
        sb.append(StringFog.decrypt("", ""));
        sb.append(query).append("").append("");
        sb.append(fragment);

        return sb.toString();
    }
}
