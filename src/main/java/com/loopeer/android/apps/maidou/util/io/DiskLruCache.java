/*
 * Keeps a size-bounded LRU cache of files in one directory and rebuilds its state from an
 * append-only journal. open reads the journal into the access-ordered entries map. rebuildJournal
 * then deletes unfinished entries and writes a compacted journal, and every later call appends to
 * that journal through journalWriter. An edit writes key.N.tmp files through an Editor: commit
 * renames them over key.N, adds the length difference to size and trims the oldest entries, while
 * abort deletes them. Public methods and edit completion are synchronized on the cache, and
 * journalWriter must stay open between open and close.
 */
package com.loopeer.android.apps.maidou.util.io;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A size-bounded file cache in one directory. Each key owns valueCount files named key.N; a
 * journal records edits (DIRTY), finished entries (CLEAN with their lengths), reads (READ) and
 * removals (REMOVE), so entries survive a restart. When the total passes maxSize, the least
 * recently used entries are removed.
 */
public final class DiskLruCache {

    /**
     * The journal header is these three lines, then appVersion, then valueCount, then an empty
     * line.
     */
    private static final String JOURNAL = "journal";
    private static final String MAGIC = "util.io.DiskLruCache";
    private static final String VERSION = "1";

    private final File directory;
    private final int appVersion;
    private final int valueCount;
    private final long maxSize;
    /**
     * The third argument true gives access order: every get or put moves the key to the end, so
     * iteration starts at the least recently used entry, which trimToSize removes first.
     */
    private final LinkedHashMap<String, Entry> entries = new LinkedHashMap<>(0, 0.75f, true);
    /**
     * Sum of the recorded lengths of all readable entries in bytes; rebuildJournal recomputes it,
     * and completeEdit and trimToSize adjust it.
     */
    private long size;
    private Writer journalWriter;

    private DiskLruCache(File directory, int appVersion, int valueCount, long maxSize) {
        this.directory = directory;
        this.appVersion = appVersion;
        this.valueCount = valueCount;
        this.maxSize = maxSize;
    }

    public static DiskLruCache open(File directory, int appVersion, int valueCount, long maxSize)
            throws IOException {
        // Creates the directory if it is missing; the result is not checked.
        directory.mkdirs();
        DiskLruCache cache = new DiskLruCache(directory, appVersion, valueCount, maxSize);
        // Reading must come before rebuilding, because rebuildJournal sums and compacts exactly
        // the entries read here.
        cache.readJournal();
        cache.rebuildJournal();
        return cache;
    }

    private void readJournal() throws IOException {
        File journal = new File(directory, JOURNAL);
        if (!journal.exists()) return;
        LineReader reader = new LineReader(new FileInputStream(journal), IoUtils.DEFAULT_CHARSET);
        try {
            // All five header lines must match; on any mismatch nothing is loaded, and the rebuild
            // in open then overwrites the journal with a header and no entries.
            if (!MAGIC.equals(reader.readLine()) || !VERSION.equals(reader.readLine())
                    || !String.valueOf(appVersion).equals(reader.readLine())
                    || !String.valueOf(valueCount).equals(reader.readLine())
                    || !"".equals(reader.readLine())) {
                return;
            }
            while (true) {
                // Each line is a state word, the key, and for CLEAN the lengths; lines replay in
                // order, so a later REMOVE cancels earlier lines for the key.
                String[] parts = reader.readLine().split(" ");
                // Skips lines without a key, such as a blank line.
                if (parts.length < 2) continue;
                String key = parts[1];
                if (parts[0].equals("REMOVE")) {
                    entries.remove(key);
                    continue;
                }
                // DIRTY and READ lines only create or touch the entry; with the access-ordered map
                // this get also makes the key most recently used, so replay restores the LRU
                // order.
                Entry entry = entries.get(key);
                if (entry == null) {
                    entry = new Entry(key);
                    entries.put(key, entry);
                }
                // A CLEAN line counts only with exactly valueCount lengths, e.g. valueCount 2
                // needs "CLEAN k 10 20", which splits into 4 parts; otherwise the entry keeps its
                // previous state.
                if (parts[0].equals("CLEAN") && parts.length == 2 + valueCount) {
                    entry.readable = true;
                    for (int i = 0; i < valueCount; i++) entry.lengths[i] = Long.parseLong(parts[2 + i]);
                }
            }
        } catch (EOFException end) {
            // end of the journal
        } finally {
            IoUtils.closeQuietly(reader);
        }
    }

    /**
     * Writes a fresh journal holding only the finished entries, and drops unfinished ones.
     */
    private void rebuildJournal() throws IOException {
        // Size is summed again from the readable entries; e.g. lengths 10 and 20 for one entry and
        // 5 for another give 35.
        size = 0;
        for (Iterator<Entry> it = entries.values().iterator(); it.hasNext(); ) {
            Entry entry = it.next();
            if (entry.readable) {
                for (long length : entry.lengths) size += length;
            } else {
                // An entry that is not readable had no valid CLEAN line: its clean and dirty files
                // are deleted and it leaves the map.
                for (int i = 0; i < valueCount; i++) {
                    entry.getCleanFile(i).delete();
                    entry.getDirtyFile(i).delete();
                }
                // Removing through the iterator avoids a ConcurrentModificationException during
                // the loop.
                it.remove();
            }
        }
        // The stream is not in append mode, so the old journal is replaced by the header and one
        // CLEAN line per remaining entry.
        Writer writer = new OutputStreamWriter(new FileOutputStream(new File(directory, JOURNAL)),
                IoUtils.DEFAULT_CHARSET);
        writer.write(MAGIC + "\n" + VERSION + "\n" + appVersion + "\n" + valueCount + "\n\n");
        for (Entry entry : entries.values()) writer.write("CLEAN " + entry.key + entry.lengthsLine() + "\n");
        writer.flush();
        // Every later journal call writes through this writer.
        journalWriter = writer;
    }

    /**
     * Flushes after each line so the file keeps up with memory; this needs rebuildJournal to have
     * run and close not to have run, or journalWriter is null.
     */
    private void journal(String line) throws IOException {
        journalWriter.write(line + "\n");
        journalWriter.flush();
    }

    /**
     * The name of the entry's first file in the cache directory, or null when the key has no
     * finished entry.
     */
    public synchronized String getCleanFileName(String key) throws IOException {
        Entry entry = entries.get(key);
        // Also requires the first clean file to still exist on disk; null means a miss.
        if (entry == null || !entry.readable || !entry.getCleanFile(0).exists()) return null;
        // The READ line lets the next open replay this access; the get above has already made the
        // key most recently used.
        journal("READ " + key);
        return entry.getCleanFile(0).getName();
    }

    /**
     * Returns null while another edit of the same key is open.
     */
    public synchronized Editor edit(String key) throws IOException {
        Entry entry = entries.get(key);
        if (entry == null) {
            entry = new Entry(key);
            entries.put(key, entry);
        } else if (entry.currentEditor != null) {
            return null;
        }
        entry.currentEditor = new Editor(entry);
        // Records the open edit; a new key that gets no later CLEAN line is dropped by
        // rebuildJournal on the next open.
        journal("DIRTY " + key);
        return entry.currentEditor;
    }

    private synchronized void completeEdit(Editor editor) throws IOException {
        Entry entry = editor.entry;
        for (int i = 0; i < valueCount; i++) {
            File dirty = entry.getDirtyFile(i);
            // An index with no dirty file keeps its previous clean file and length.
            if (!dirty.exists()) continue;
            File clean = entry.getCleanFile(i);
            // Deletes the old clean file before the rename, since renameTo may not replace an
            // existing target.
            clean.delete();
            dirty.renameTo(clean);
            // Size grows by the difference: a 100-byte file replaced by a 150-byte one adds 50.
            size += clean.length() - entry.lengths[i];
            entry.lengths[i] = clean.length();
        }
        // The entry becomes readable even if some indexes were never written; their lengths stay
        // 0.
        entry.readable = true;
        entry.currentEditor = null;
        journal("CLEAN " + entry.key + entry.lengthsLine());
        // Trimming comes after the CLEAN line, and it removes the committed entry too if that
        // entry is oldest in access order while size is still over maxSize.
        trimToSize();
    }

    private synchronized void abortEdit(Editor editor) {
        Entry entry = editor.entry;
        // Ignores an editor that is no longer current, so a second abort, or an abort after
        // commit, does nothing.
        if (entry.currentEditor != editor) return;
        for (int i = 0; i < valueCount; i++) entry.getDirtyFile(i).delete();
        entry.currentEditor = null;
        try {
            // A previously finished entry keeps its clean files and is journaled CLEAN again; a
            // new key leaves the map and gets a REMOVE line.
            if (entry.readable) {
                journal("CLEAN " + entry.key + entry.lengthsLine());
            } else {
                entries.remove(entry.key);
                journal("REMOVE " + entry.key);
            }
        } catch (IOException ignored) {
            // a reopen drops an entry whose edit never finished
        }
    }

    /**
     * Walks keys from least to most recently used over a copy, because removing from entries while
     * iterating its key set would fail; it stops once size is within maxSize. E.g. with maxSize
     * 100, size 130 and a 40-byte oldest entry, that entry is removed and size 90 ends the loop.
     */
    private void trimToSize() throws IOException {
        for (String key : new ArrayList<>(entries.keySet())) {
            if (size <= maxSize) return;
            Entry entry = entries.get(key);
            // Entries under edit are skipped, so size can stay above maxSize.
            if (entry.currentEditor != null) continue;
            for (int i = 0; i < valueCount; i++) {
                entry.getCleanFile(i).delete();
                size -= entry.lengths[i];
            }
            entries.remove(key);
            journal("REMOVE " + key);
        }
    }

    /**
     * After this call nothing may journal, because journalWriter is null.
     */
    public synchronized void close() {
        IoUtils.closeQuietly(journalWriter);
        journalWriter = null;
    }

    /**
     * Handle for one open edit of an entry; it must end in commit or abort before the key can be
     * edited again.
     */
    public final class Editor {
        private final Entry entry;

        private Editor(Entry entry) {
            this.entry = entry;
        }

        /**
         * A stream into the entry's file at index; what is written shows only after commit.
         */
        public OutputStream newOutputStream(int index) throws IOException {
            // Each call opens the .tmp file anew and truncates anything an earlier stream for the
            // same index wrote.
            return new FileOutputStream(entry.getDirtyFile(index));
        }

        public void commit() throws IOException {
            completeEdit(this);
        }

        /**
         * Drops what was written, so the key can be edited again; a finished entry stays.
         */
        public void abort() {
            abortEdit(this);
        }
    }

    /**
     * In-memory record of one key: its clean lengths, whether a finished state exists, and the
     * open editor, if any.
     */
    private final class Entry {
        private final String key;
        /**
         * Sized by the outer valueCount, which the constructor sets before any Entry is built.
         */
        private final long[] lengths = new long[valueCount];
        private boolean readable;
        private Editor currentEditor;

        private Entry(String key) {
            this.key = key;
        }

        /**
         * Produces e.g. " 10 20" with a leading space, so it can follow the key directly in a
         * CLEAN line.
         */
        private String lengthsLine() {
            StringBuilder line = new StringBuilder();
            for (long length : lengths) line.append(' ').append(length);
            return line.toString();
        }

        /**
         * The key is used in the file name as it is, followed by the index.
         */
        private File getCleanFile(int i) {
            return new File(directory, key + "." + i);
        }

        /**
         * The .tmp suffix keeps unfinished data apart from the file that getCleanFileName returns.
         */
        private File getDirtyFile(int i) {
            return new File(directory, key + "." + i + ".tmp");
        }
    }
}
