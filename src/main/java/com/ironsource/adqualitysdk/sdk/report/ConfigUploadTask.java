/*
 * Applies a new configuration and sends it to the server on a one-off background thread. The
 * config is stored first. A device id is then taken either from the device info's resolved id or
 * from a section of its data, with a default as fallback. That id is appended to the plugin name
 * to form the request id. A validation flag is set when validation is enabled and the sent version
 * differs from the current one. The request runs in a SendConfigRunnable whose replies go to a
 * ConfigResponseHandler, and nothing is sent if the id is empty or the sender is disabled.
 */
package com.ironsource.adqualitysdk.sdk.report;

import android.content.Context;
import android.text.TextUtils;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public final class ConfigUploadTask extends SafeTask {
    public final ConfigUpdateHandler owner;
    public final JSONObject config;

    public ConfigUploadTask(ConfigUpdateHandler owner, JSONObject config) {
        this.owner = owner;
        this.config = config;
    }

    @Override
    public final void execute() {
        ConfigConnection connection = owner.connection;

        // The store is updated before the disabled and empty-id checks, so the config takes effect
        // even when nothing is sent.
        connection.core.configStore.update(config);

        SdkCore core = connection.core;
        ConfigSender sender = core.sender;
        PluginInfo pluginInfo = core.pluginInfo;

        String deviceId;
        if (!((SdkConfig) ConfigProvider.getConfig()).useResolvedId) {
            DeviceInfo deviceInfo = core.getDeviceInfo();
            JSONObject data;
            // Only the data reference is read under the device info's lock; the lookups that
            // follow use that reference outside the lock.
            synchronized (deviceInfo) {
                data = deviceInfo.data;
            }
            JSONObject section = data.optJSONObject(StringFog.decrypt("", ""));
            if (section != null) {
                deviceId = section.optString(StringFog.decrypt("", ""), deviceInfo.defaultId);
            } else {
                deviceId = deviceInfo.defaultId;
            }
        } else {
            deviceId = core.getDeviceInfo().getId();
        }

        String pluginName = pluginInfo.pluginName;
        StringBuilder builder = new StringBuilder();
        AppendHelper.append(pluginName == null ? "" : pluginName, "", builder, "");
        String id = builder.append(deviceId == null ? "" : deviceId).toString();

        RequestConfig requestConfig = connection.core.network.requestConfig;
        Context context = connection.core.context;

        SdkConfig configModel = (SdkConfig) ConfigProvider.getConfig();
        boolean isValidationTest = configModel.isValidationEnabled() && (configModel.sentVersion != configModel.currentVersion());

        ConfigResponseHandler responseHandler = new ConfigResponseHandler(connection);

        if (!TextUtils.isEmpty(id)) {
            ConfigRequest call = new ConfigRequest(config, id, requestConfig, context, isValidationTest);
            if (sender.disabled) {
                AdQualityLog.error(ConfigSender.TAG,
                        StringFog.decrypt("", ""));
                return;
            }

            SendConfigRunnable sendConfigTask = new SendConfigRunnable(sender, responseHandler, call);
            try {
                ExecutorService executor = Executors.newSingleThreadExecutor();
                executor.execute(sendConfigTask);
                // The thread ends once the task has run.
                executor.shutdown();
            } catch (Throwable throwable) {
                ErrorReporter.report(ExecutorTags.TAG, StringFog.decrypt("", ""),
                        throwable, false);
            }
        } else {
            String tag = ConfigSender.TAG;
            AdQualityLog.verboseWithTag(tag, tag, StringFog.decrypt("", ""), true);
        }
    }
}
