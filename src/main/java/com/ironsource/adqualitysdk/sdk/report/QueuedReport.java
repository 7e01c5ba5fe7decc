/*
 * Builds a report trace and adds one entry to it. The entry records the report and method names
 * joined into one name, the given params and line number, and a caller label built from the
 * trace's name and detail fields.
 */
package com.ironsource.adqualitysdk.sdk.report;

import com.ironsource.adqualitysdk.sdk.StringFog;

public final class QueuedReport extends ReportTrace {
    public QueuedReport(String reportName, String methodName, String params, int lineNumber) {
        super(reportName, methodName);

        String fullName = StringConcat.concat("", "", new StringBuilder().append(reportName), methodName);

        StringBuilder callerName = new StringBuilder();
        callerName.append(StringFog.decrypt("", ""));
        AppendHelper.append(name, "", callerName, "");
        String caller = BuilderUtils.finish("", "", callerName.append(detail));

        TraceEntry entry = new TraceEntry(
            fullName,
            params,
            caller,
            lineNumber,
            null);

        entries.add(entry);
    }
}
