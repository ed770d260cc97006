package com.to.base.status.report;

/**
 * A status report: its name heads the text that StatusReporter sends.
 */
public abstract class BaseResult {

    public String name;

    public abstract String getReportText();
}
