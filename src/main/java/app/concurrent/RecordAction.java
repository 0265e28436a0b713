package app.concurrent;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.LinkedList;
import java.util.List;

import app.database.DatabaseHelper;
import app.database.Record;

/**
 * Reads and writes the browser's records and whitelists. Table names are the code's own
 * constants; every value goes in as a parameter.
 */
public class RecordAction {

    public static final String HOME = "HOME";
    public static final String BOOKMARK = "BOOKMARK";
    public static final String HISTORY = "HISTORY";

    private final DatabaseHelper helper;
    private SQLiteDatabase database;

    public RecordAction(final Context context) {
        this.helper = new DatabaseHelper(context);
    }

    /**
     * This must be called before any other method, because until then database is null.
     */
    public void open(final boolean writable) {
        database = writable ? helper.getWritableDatabase() : helper.getReadableDatabase();
    }

    /**
     * After this, call open again before any further use.
     */
    public void close() {
        helper.close();
    }

    /** Adds the record; a record of the same address in that table is replaced. */
    public void addRecord(final String table, final Record record) {
        // Deleting first keeps each address at most once per table. The delete and the insert are
        // not one transaction.
        deleteUrl(table, record.url);
        final ContentValues values = new ContentValues();
        values.put("TITLE", record.title);
        values.put("URL", record.url);
        values.put("TIME", record.time);
        values.put("ICON", record.icon);
        // table goes into the SQL as text, not as a parameter, so it must be one of the table
        // names DatabaseHelper creates.
        database.insert(table, null, values);
    }

    public void deleteUrl(final String table, final String url) {
        database.delete(table, "URL = ?", new String[] {url});
    }

    public void clearTable(final String table) {
        database.delete(table, null, null);
    }

    /** orderBy is one of the sort orders the code names, never user text. */
    public LinkedList<Record> listRecords(final String table, final String orderBy) {
        final LinkedList<Record> records = new LinkedList<>();
        try (Cursor cursor = database.query(table, new String[] {"TITLE", "URL", "TIME", "ICON"},
                null, null, null, null, orderBy)) {
            while (cursor.moveToNext()) {
                records.add(new Record(cursor.getString(0), cursor.getString(1), cursor.getLong(2),
                        cursor.getInt(3)));
            }
        }
        return records;
    }

    /**
     * True when at least one row holds the domain. The match is exact and case-sensitive.
     */
    public boolean checkDomain(final String domain, final String table) {
        try (Cursor cursor = database.query(table, new String[] {"DOMAIN"}, "DOMAIN = ?",
                new String[] {domain}, null, null, null)) {
            return cursor.moveToFirst();
        }
    }

    /**
     * Inserts even when the domain is already present. deleteDomain removes every copy.
     */
    public void addDomain(final String domain, final String table) {
        final ContentValues values = new ContentValues();
        values.put("DOMAIN", domain);
        database.insert(table, null, values);
    }

    public void deleteDomain(final String domain, final String table) {
        database.delete(table, "DOMAIN = ?", new String[] {domain});
    }

    /** Newest first, as the whitelist screens show them. */
    public List<String> listDomains(final String table) {
        final List<String> domains = new LinkedList<>();
        try (Cursor cursor = database.query(table, new String[] {"DOMAIN"}, null, null, null, null,
                "ROWID DESC")) {
            while (cursor.moveToNext()) {
                domains.add(cursor.getString(0));
            }
        }
        return domains;
    }

}
