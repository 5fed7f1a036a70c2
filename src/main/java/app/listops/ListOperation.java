package app.listops;

import naming.EnumName;

import com.bumptech.glide.d_2;

import collection.observable.ObservableList;

/**
 * Each constant carries an explicit serialized name equal to its identifier.
 */
public enum ListOperation {

    @EnumName(name = "AddUnique")
    AddUnique,

    @EnumName(name = "Remove")
    Remove;

    private static final ObservableList $ENTRIES = d_2.g(values());
}
