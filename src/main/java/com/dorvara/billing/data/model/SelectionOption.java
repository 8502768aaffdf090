package com.dorvara.billing.data.model;

/**
 * Selectable item with a label and a value; shown by its label.
 */
public class SelectionOption {

    private String label;
    private String value;

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return label;
    }
}
