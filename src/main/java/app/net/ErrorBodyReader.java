/*
 * Wraps either an HTTP connection (kind 0) or a resource handle (any other kind) so it can be
 * closed. For failed requests, it builds a readable error report. readErrorBody always casts
 * source to HttpURLConnection, so it works only with a kind 0 source. It returns null on success
 * and a report text on failure.
 */
package app.net;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;

import log.Logger;

import resource.ResourceHandle;

public final class ErrorBodyReader implements Closeable {
    public final int kind;
    public final Object source;

    public ErrorBodyReader(final int kind, final Object source) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public void close() {
        switch (kind) {
            case 0:
                ((HttpURLConnection) source).disconnect();
                break;
            default:
                ((ResourceHandle) source).close();
        }
    }

    public String readErrorBody() {
        final HttpURLConnection connection = ((HttpURLConnection) source);

        boolean ok;
        try {
            // Integer division maps codes 200 to 299 to 2. For example, 404 / 100 is 4, so that
            // response counts as failed. An IOException while reading the code also counts as
            // failure.
            ok = connection.getResponseCode() / 100 == 2;
        } catch (final IOException e) {
            ok = false;
        }

        if (ok) {
            return null;
        } else {
            try {
                // getResponseCode is read again here. If it throws now, the catch below returns
                // the exception message instead of the report, for example "Unable to fetch <url>.
                // Failed with 500" and a newline.
                final StringBuilder buffer = new StringBuilder()
                        .append("Unable to fetch ")
                        .append(connection.getURL())
                        .append(". Failed with ")
                        .append(connection.getResponseCode())
                        .append("\n");
                final InputStream errorStream = connection.getErrorStream();
                // With no error stream, only the one-line header is returned.
                if (errorStream == null) {
                    return buffer.toString();
                }
                final BufferedReader reader = new BufferedReader(
                        new InputStreamReader(errorStream));

                final StringBuilder sb = new StringBuilder();
                try {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        // A '\n' is appended after every line, so the body always ends with a
                        // newline.
                        sb.append(line).append('\n');
                    }
                } finally {
                    // Close failures are ignored so that a body that was fully read is still
                    // returned.
                    try {
                        reader.close();
                    } catch (final Exception e) {
                    }
                }
                buffer.append(sb.toString());

                return buffer.toString();
            } catch (final IOException e) {
                Logger.warning("get error failed ", e);

                // The returned message can be null if the exception carries none.
                return e.getMessage();
            }
        }
    }
}
