package app.listops;

import com.squareup.moshi.Json;

import com.bumptech.glide.d_2;

import collection.observable.ObservableList;

/**
 * Each constant carries an explicit serialized name equal to its identifier.
 */
public enum ListOperation {

    @Json(name = "AddUnique")
    AddUnique,

    @Json(name = "Remove")
    Remove;

    private static final ObservableList $ENTRIES = d_2.g(values());
}
