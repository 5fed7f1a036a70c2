/*
 * Stores crash events as UTF-8 JSON files in a per-session directory and keeps each session's
 * event count within a limit read from settings. persistEvent names each file from a shared
 * counter, writes it through writeFile, then lists, sorts and deletes the session's surplus event
 * files. listAllFiles and listSessionIds read directories held by the CrashFileStore. readFile and
 * writeFile share one charset, so text written here reads back unchanged.
 */
package app.events2;

import app.ui.binding.DetailRowBinding;

import app.common.CrashlyticsSettings;

import android.util.Log;

import reports.FileFilter;
import reports.LogFileManager;

import crashreport.CrashEvent;

import serialization.EventSerializer;

import app.sort.OrderedComparator;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.NavigableSet;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Persists crash events to disk.
 */
public final class EventPersister {

    public static final int MAX_FILES = 15;

    private static final String EVENT_FILE_PREFIX = "event";

    /*
     * Fixed width so that event file names sort in sequence order.
     */
    private static final String EVENT_NUMBER_FORMAT = "%010d";

    /*
     * Appended to the file name of a fatal event.
     */
    private static final String PRIORITY_EVENT_SUFFIX = "_";

    /**
     * Used by both readFile and writeFile, so stored text is decoded with the charset it was
     * encoded with.
     */
    public static final Charset UTF8_CHARSET = Charset.forName("UTF-8");
    public final CrashFileStore storage;
    public final DetailRowBinding settingsProvider;
    public final LogFileManager logFileManager;
    public static final EventSerializer serializer = new EventSerializer();
    /**
     * Per-instance sequence for event file names, starting at 0; getAndIncrement gives concurrent
     * callers distinct numbers.
     */
    public final AtomicInteger eventCounter = new AtomicInteger(0);

    public static final OrderedComparator fileComparator = new OrderedComparator(19);

    public static final FileFilter fileFilter = new FileFilter(2);

    public EventPersister(
            CrashFileStore storage,
            DetailRowBinding settingsProvider,
            LogFileManager logFileManager
    ) {
        this.storage = storage;
        this.settingsProvider = settingsProvider;
        this.logFileManager = logFileManager;
    }

    public final ArrayList<File> listAllFiles() {
        ArrayList<File> filesList = new ArrayList<>();

        // Priority and native report files are merged and sorted as one group.
        filesList.addAll(CrashFileStore.safeArrayToList(((File) storage.priorityReportsDir).listFiles()));
        filesList.addAll(CrashFileStore.safeArrayToList(((File) storage.nativeReportsDir).listFiles()));
        Collections.sort(filesList, fileComparator);

        final List<File> files = CrashFileStore.safeArrayToList(((File) storage.reportsDir).listFiles());
        Collections.sort(files, fileComparator);

        // Files from reportsDir are sorted separately and appended, so they always come after the
        // priority and native group whatever the comparator's order.
        filesList.addAll(files);

        return filesList;
    }

    public final void persistEvent(
            CrashEvent event,
            String sessionId,
            boolean isFatal) {

        final CrashFileStore fileStore = storage;
        final CrashlyticsSettings settings = settingsProvider.getSettingsData().sessionSettings;
        final String jsonString = EventSerializer.encoder.encode(event);
        final String priority = isFatal ? PRIORITY_EVENT_SUFFIX : "";

        // Example: counter value 42 on a fatal event gives "event0000000042_", and on a non-fatal
        // one gives "event0000000042".
        final String fileName =
                (
                        EVENT_FILE_PREFIX +
                                String.format(Locale.US, EVENT_NUMBER_FORMAT, eventCounter.getAndIncrement()) +
                                priority
                );

        try {
            EventPersister.writeFile(fileStore.getSessionFile(sessionId, fileName), jsonString);
        } catch (IOException ex) {
            // A failed write is logged, not thrown, and the trimming below still runs.
            Log.w("FirebaseCrashlytics", "Could not persist event for session " + sessionId, ex);
        }

        // Delete event files until the session is within the configured limit.
        final FileFilter dataEventFileFilter = new FileFilter(3);

        final File sessionDir = new File((File) fileStore.sessionsDir, sessionId);
        // Creates the directory if it is absent; listFiles on a missing directory returns null.
        sessionDir.mkdirs();
        final List<File> eventFiles =
                CrashFileStore.safeArrayToList(sessionDir.listFiles(dataEventFileFilter));
        Collections.sort(eventFiles, new OrderedComparator(20));

        // Deletes from the front of the sorted list until the count is at most
        // maxEventsPerSession; with 12 files and a limit of 8, the first 4 in sort order are
        // removed, and with a limit of 12 nothing is.
        int remainingFiles = eventFiles.size();
        for (File eventFile : eventFiles) {
            if (remainingFiles <= settings.maxEventsPerSession) {
                break;
            }
            CrashFileStore.recursiveDelete(eventFile);
            --remainingFiles;
        }
    }

    public final NavigableSet<String> listSessionIds() {
        // Session directory names in reverse natural string order, as a descending view of a
        // TreeSet.
        return new TreeSet<>(CrashFileStore.safeArrayToList(((File) storage.sessionsDir).list())).descendingSet();
    }

    public static String readFile(File file) throws IOException {
        final byte[] buffer = new byte[8192];

        int read;
        final ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try (FileInputStream fis = new FileInputStream(file)) {
            // Copies 8192-byte chunks until read returns -1 at end of file; bytes are decoded only
            // after the whole file is read, so a multi-byte character split across two chunks
            // still decodes correctly.
            while ((read = fis.read(buffer)) > 0) {
                bos.write(buffer, 0, read);
            }
        }

        return new String(bos.toByteArray(), UTF8_CHARSET);
    }

    public static void writeFile(File file, String data) throws IOException {
        try (OutputStreamWriter out =
                     new OutputStreamWriter(new FileOutputStream(file), UTF8_CHARSET)) {
            out.write(data);
        }
    }

    public static void deleteFiles(List<File> files) {
        for (final File file : files) {
            // The result of delete is ignored, so a file that cannot be deleted is skipped
            // silently.
            file.delete();
        }
    }
}
