/*
 * A minimal content provider that keeps inserted rows in a list, each row's id being its 1-based
 * position. It answers getType with the row's MIME type and opens the row's file from its _data
 * path. It deletes rows whose _data equals the quoted path in the selection text. Query and update
 * do nothing.
 */
package com.velreria.durga.ringtone.bhojpuri.navratri.durgachalisa.mp3.bhakti.songs.maadurgaringtone;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * The test's stand-in for a device's legacy media store, which takes the _data column that the
 * setters write (Robolectric's own refuses it): rows by id, their type, their file, and deletes by
 * the setters' _data="path" selection.
 */
public class LegacyMediaStore extends ContentProvider {
    public final List<ContentValues> rows = new ArrayList<>();

    ContentValues row(Uri uri) {
        // Id 1 is index 0; an id that was never inserted throws IndexOutOfBoundsException.
        return rows.get((int) ContentUris.parseId(uri) - 1);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // A copy is stored, so later changes to the caller's values do not reach the row. The
        // second insert, for example, returns id 2.
        rows.add(new ContentValues(values));
        return ContentUris.withAppendedId(uri, rows.size());
    }

    @Override
    public String getType(Uri uri) {
        return row(uri).getAsString(MediaStore.MediaColumns.MIME_TYPE);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // mode is the usual r, w or rw text, which parseMode turns into open flags; for read modes
        // the file must already exist.
        File file = new File(row(uri).getAsString(MediaStore.MediaColumns.DATA));
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int deleted = 0;
        for (ContentValues row : rows) {
            String data = row.getAsString(MediaStore.MediaColumns.DATA);
            // Matches only the exact text _data="path" with double quotes, not a ? placeholder, so
            // selectionArgs are ignored, and selection must not be null.
            if (data != null && selection.equals(MediaStore.MediaColumns.DATA + "=\"" + data + "\"")) {
                // A deleted row is cleared but kept, so later ids still point at their own rows; a
                // cleared row's type reads as null.
                row.clear();
                deleted++;
            }
        }
        return deleted;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // No cursor is ever returned, so code that queries this provider always gets null.
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
