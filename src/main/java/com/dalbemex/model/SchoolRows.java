/*
 * Wraps the list of schools under its single field, rows, read-only.
 */
package com.dalbemex.model;

import java.util.List;

/**
 * The whole 002002 response.
 */
public class SchoolRows {

    private List<School> rows;

    public List<School> getRows() {
        return rows;
    }
}
