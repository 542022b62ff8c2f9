/*
 * Four message levels, in ordinal order SILENT, INFO, ERROR, SUCCESS.
 */
package app.notice;

public enum MessageLevel {
    SILENT,
    INFO,
    ERROR,
    SUCCESS
}
