/*
 * Stand-in for the phone's media store (authority "media"), which Robolectric lacks; used by the
 * tests and the start, not built into the app. Its Images table is the image files under one
 * folder (bucket = the image's parent folder, date added = the file's time). It answers queries
 * with a projection, a selection of "column=?" terms joined by "or", and a "column [ASC|DESC]"
 * order, and opens an image by its content uri.
 */
package com.dorvedor.pintu.phone;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.robolectric.android.controller.ContentProviderController;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MediaStoreProvider extends ContentProvider {
    private static final String[] COLUMNS = {
        MediaStore.Images.Media._ID,
        MediaStore.Images.Media.DATA,
        MediaStore.Images.Media.BUCKET_ID,
        MediaStore.Images.Media.DISPLAY_NAME,
        MediaStore.Images.Media.MIME_TYPE,
        MediaStore.Images.Media.DATE_ADDED
    };
    private static final Pattern TERM = Pattern.compile("\\s*(\\w+)\\s*=\\s*\\?\\s*");
    private static final Map<String, String> MIME_TYPES = new HashMap<>();

    static {
        MIME_TYPES.put("jpg", "image/jpeg");
        MIME_TYPES.put("jpeg", "image/jpeg");
        MIME_TYPES.put("png", "image/png");
        MIME_TYPES.put("webp", "image/webp");
    }

    private final File folder;

    public MediaStoreProvider(File folder) {
        this.folder = folder;
    }

    /**
     * Registers a media store over the images under folder for the running application.
     */
    public static MediaStoreProvider install(File folder) {
        return ContentProviderController.of(new MediaStoreProvider(folder)).create(MediaStore.AUTHORITY).get();
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : rows(uri)) {
            if (matches(row, selection, selectionArgs)) {
                rows.add(row);
            }
        }
        if (sortOrder != null) {
            String[] order = sortOrder.trim().split("\\s+");
            final String column = order[0];
            final int sign = order.length > 1 && "DESC".equalsIgnoreCase(order[1]) ? -1 : 1;
            Collections.sort(rows, new Comparator<Map<String, Object>>() {
                @Override
                @SuppressWarnings("unchecked")
                public int compare(Map<String, Object> a, Map<String, Object> b) {
                    return sign * ((Comparable<Object>) value(a, column)).compareTo(value(b, column));
                }
            });
        }
        String[] columns = projection != null ? projection : COLUMNS;
        MatrixCursor cursor = new MatrixCursor(columns);
        for (Map<String, Object> row : rows) {
            Object[] values = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                values[i] = value(row, columns[i]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        List<Map<String, Object>> rows = rows(uri);
        if (rows.size() != 1) {
            throw new FileNotFoundException("no image for " + uri);
        }
        File file = new File((String) rows.get(0).get(MediaStore.Images.Media.DATA));
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String getType(Uri uri) {
        List<Map<String, Object>> rows = rows(uri);
        return rows.size() == 1 ? (String) rows.get(0).get(MediaStore.Images.Media.MIME_TYPE) : null;
    }

    /**
     * The phone's media store accepts inserts, updates and deletes; this one throws
     * UnsupportedOperationException for all three.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("the media store stand-in is read-only");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("the media store stand-in is read-only");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("the media store stand-in is read-only");
    }

    /**
     * The images under the folder, ids numbered in path order; only the one of the uri's id when
     * it ends in one.
     */
    private List<Map<String, Object>> rows(Uri uri) {
        List<File> files = new ArrayList<>();
        collectImages(folder, files);
        Collections.sort(files);
        String last = uri.getLastPathSegment();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = 0; i < files.size(); i++) {
            // Ids are the 1-based places of the files in sorted path order, worked out anew on
            // each call, so adding or removing an image renumbers those after it; the phone's
            // media store keeps a lasting id for each row. Apart from its last segment the uri is
            // not looked at, so any table's uri lists these same images.
            long id = i + 1;
            if (last == null || !last.matches("\\d+") || Long.parseLong(last) == id) {
                rows.add(row(id, files.get(i)));
            }
        }
        return rows;
    }

    private static void collectImages(File dir, List<File> out) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                collectImages(child, out);
            } else if (mimeType(child) != null) {
                out.add(child);
            }
        }
    }

    private static String mimeType(File file) {
        String name = file.getName();
        return MIME_TYPES.get(name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT));
    }

    private static Map<String, Object> row(long id, File file) {
        File parent = file.getParentFile();
        Map<String, Object> row = new HashMap<>();
        row.put(MediaStore.Images.Media._ID, id);
        row.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        row.put(MediaStore.Images.Media.BUCKET_ID, (long) parent.getAbsolutePath().toLowerCase(Locale.ROOT).hashCode());
        row.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
        row.put(MediaStore.Images.Media.MIME_TYPE, mimeType(file));
        row.put(MediaStore.Images.Media.DATE_ADDED, file.lastModified() / 1000);
        return row;
    }

    private static Object value(Map<String, Object> row, String column) {
        if (!row.containsKey(column)) {
            throw new IllegalArgumentException("no such column: " + column);
        }
        return row.get(column);
    }

    /**
     * Whether the row meets any "column=?" term of the selection; no selection takes every row.
     */
    private static boolean matches(Map<String, Object> row, String selection, String[] selectionArgs) {
        if (selection == null) {
            return true;
        }
        String[] terms = selection.split("(?i)\\s+or\\s+");
        boolean any = false;
        for (int i = 0; i < terms.length; i++) {
            Matcher term = TERM.matcher(terms[i]);
            if (!term.matches()) {
                throw new IllegalArgumentException("unsupported selection: " + selection);
            }
            any |= String.valueOf(value(row, term.group(1))).equals(selectionArgs[i]);
        }
        return any;
    }
}
