/*
 * Turns a model object into a DataSource according to the kind fixed at construction. Each kind
 * expects its own data type: Uri, File, FileWrapper, a resource Number, or otherwise a String. A
 * mismatched type fails the cast.
 */
package fetch;

import app.coroutine.DataSource;
import app.coroutine.DataSourceFactory;

import files.FileWrapper;

import com.bumptech.glide.load.Options;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;

import java.io.File;

public final class DataFetcherSelector {
    public final int kind;

    public DataFetcherSelector(int kind) {
        this.kind = kind;
    }

    public final DataSource createFetcher(Object data, Options opts) {
        switch (this.kind) {
            case 0:
                return DataSourceFactory.fromUri(((Uri) data).toString());
            case 1:
                return DataSourceFactory.fromPath(((File) data).getPath());
            case 2:
                // Reads the path of the wrapper's file field, like case 1.
                return DataSourceFactory.fromPath(((FileWrapper) data).file.getPath());
            case 3:
                Context context = opts.context;
                int resId = ((Number) data).intValue();
                try {
                    // An unknown resource id throws NotFoundException. Both that and a null entry
                    // name return null instead of a data source.
                    if (context.getResources().getResourceEntryName(resId) == null) return null;
                } catch (Resources.NotFoundException e) {
                    return null;
                }
                return DataSourceFactory.fromUri("android.resource://" + context.getPackageName() + "/" + resId);
            default:
                return DataSourceFactory.fromUri((String) data);
        }
    }
}
