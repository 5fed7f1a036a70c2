/*
 * Page state for the selection page with view type 0, holding header text and a list of rows.
 * Equality and hashing cover both fields, so both must be non-null.
 */
package app.dralelor;

import java.util.ArrayList;

public final class SelectDraleLorPageViewState extends PageViewState {
    public final String headerText;
    public final ArrayList<DraleLorRow> draleLorRows;

    public SelectDraleLorPageViewState(String headerText, ArrayList<DraleLorRow> draleLorRows) {
        super(0);
        this.headerText = headerText;
        // The list is kept as passed in, so later changes to it change equals and hashCode.
        this.draleLorRows = draleLorRows;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof SelectDraleLorPageViewState) && this.headerText.equals(((SelectDraleLorPageViewState) obj).headerText) && this.draleLorRows.equals(((SelectDraleLorPageViewState) obj).draleLorRows);
    }

    @Override
    public final int hashCode() {
        // Combines as headerText hash times 31 plus the list hash, with int overflow wrapping.
        return this.draleLorRows.hashCode() + (this.headerText.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "SelectDraleLorPageViewState(headerText=" + this.headerText + ", draleLorRows=" + this.draleLorRows + ')';
    }
}
