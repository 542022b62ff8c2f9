/*
 * Immutable record of nine values, all set once by the constructor and exposed as public final
 * fields.
 */
package app.config;

import app.binding.BindingRef;

public final class ProductInfo {
    public final String key;
    public final String name;
    public final String path;
    public final String label;
    public final BindingRef info;
    public final String summary;
    public final String detail;
    public final String note;
    public final int priority;

    /**
     * Stores each argument as given without checks, so nulls and any priority value pass through
     * unchanged.
     */
    public ProductInfo(String key, String name, String path, String label, BindingRef info, String summary, String detail, String note, int priority) {
        this.key = key;
        this.name = name;
        this.path = path;
        this.label = label;
        this.info = info;
        this.summary = summary;
        this.detail = detail;
        this.note = note;
        this.priority = priority;
    }
}
