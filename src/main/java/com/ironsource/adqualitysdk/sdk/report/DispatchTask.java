/*
 * A background task that, when run, reports its stored event name and argument list through its
 * source's reporter, with both boolean flags false.
 */
package com.ironsource.adqualitysdk.sdk.report;

import java.util.List;

public final class DispatchTask extends BackgroundTask {
    public final String eventName;
    public final List arguments;
    public final EventSource source;

    public DispatchTask(EventSource source, String eventName, List arguments) {
        this.source = source;
        this.eventName = eventName;
        this.arguments = arguments;
    }

    @Override
    public final void runTask() {
        EventReporter.report(source.reporter, "" + "" + eventName, false, false, arguments);
    }
}
