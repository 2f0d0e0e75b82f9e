// Stand-in for Android's media provider (the system's MediaStore, authority "media", which Robolectric
// does not run): an in-memory SQLite "files" table of the external volume, served as the MediaStore
// Files, Images and Video collections (content://media/external/{file,images/media,video/media}[/id]).
// scan(file) indexes a file on the device's storage as the system's media scanner would (name, MIME
// type from the extension, size, bucket = its folder); query, delete (rows only) and getType work on
// the table and tell observers of the collection that changed. A test registers it with
// Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY).
package server.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.net.URLConnection;
import java.util.Locale;

public class MediaStoreProvider extends ContentProvider {
    private static final int FILES = 1;
    private static final int FILES_ID = 2;
    private static final int IMAGES = 3;
    private static final int IMAGES_ID = 4;
    private static final int VIDEO = 5;
    private static final int VIDEO_ID = 6;

    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(MediaStore.AUTHORITY, "*/file", FILES);
        MATCHER.addURI(MediaStore.AUTHORITY, "*/file/#", FILES_ID);
        MATCHER.addURI(MediaStore.AUTHORITY, "*/images/media", IMAGES);
        MATCHER.addURI(MediaStore.AUTHORITY, "*/images/media/#", IMAGES_ID);
        MATCHER.addURI(MediaStore.AUTHORITY, "*/video/media", VIDEO);
        MATCHER.addURI(MediaStore.AUTHORITY, "*/video/media/#", VIDEO_ID);
    }

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        // The table lives in memory, so the index starts empty for each provider instance and is
        // lost with it, unlike the real provider, which keeps its database on storage.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT UNIQUE,"
                + " _display_name TEXT, title TEXT, mime_type TEXT, media_type INTEGER, _size INTEGER,"
                + " duration INTEGER, width INTEGER, height INTEGER, date_added INTEGER,"
                + " date_modified INTEGER, bucket_id TEXT, bucket_display_name TEXT)");
        return true;
    }

    /** Indexes the file (again, if it was indexed) and returns its item URI. */
    public Uri scan(File file) {
        String name = file.getName();
        String mimeType = mimeTypeOf(name);
        // Only image and video types are told apart here, so an audio file gets MEDIA_TYPE_NONE,
        // while the system scanner marks it MEDIA_TYPE_AUDIO.
        int mediaType = mimeType.startsWith("image/") ? MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
                : mimeType.startsWith("video/") ? MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO
                : MediaStore.Files.FileColumns.MEDIA_TYPE_NONE;
        File folder = file.getAbsoluteFile().getParentFile();
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.TITLE, name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name);
        values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
        values.put(MediaStore.Files.FileColumns.MEDIA_TYPE, mediaType);
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        values.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, file.lastModified() / 1000);
        values.put(MediaStore.MediaColumns.BUCKET_ID, String.valueOf(folder.getAbsolutePath().toLowerCase(Locale.ROOT).hashCode()));
        values.put(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, folder.getName());
        long id = db.insertWithOnConflict("files", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        Uri collection = mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                : mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Files.getContentUri("external");
        notifyChanged(collection);
        return ContentUris.withAppendedId(collection, id);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder builder = tableOf(uri);
        Cursor cursor = builder.query(db, projection, selection, selectionArgs, null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteQueryBuilder builder = tableOf(uri);
        // This stub removes only the rows, whereas the real MediaStore also deletes the file
        // behind each deleted item.
        int count = builder.delete(db, selection, selectionArgs);
        if (count > 0) {
            notifyChanged(uri);
        }
        return count;
    }

    @Override
    public String getType(Uri uri) {
        switch (MATCHER.match(uri)) {
            case FILES_ID:
            case IMAGES_ID:
            case VIDEO_ID:
                try (Cursor cursor = query(uri, new String[]{MediaStore.MediaColumns.MIME_TYPE}, null, null, null)) {
                    return cursor.moveToFirst() ? cursor.getString(0) : null;
                }
            case IMAGES:
                return "vnd.android.cursor.dir/image";
            case VIDEO:
                return "vnd.android.cursor.dir/video";
            default:
                return null;
        }
    }

    /** Files are added by scan(), as the media scanner adds them. */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The real provider accepts inserts into its collections; this stub throws for every
        // insert.
        throw new UnsupportedOperationException("insert " + uri);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // The real provider lets callers update an item's columns; this stub throws for every
        // update.
        throw new UnsupportedOperationException("update " + uri);
    }

    private static SQLiteQueryBuilder tableOf(Uri uri) {
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables("files");
        int match = MATCHER.match(uri);
        switch (match) {
            case IMAGES:
            case IMAGES_ID:
                builder.appendWhere(MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
                break;
            case VIDEO:
            case VIDEO_ID:
                builder.appendWhere(MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO);
                break;
            case FILES:
            case FILES_ID:
                builder.appendWhere("1");
                break;
            default:
                throw new IllegalArgumentException("unknown media uri " + uri);
        }
        if (match == FILES_ID || match == IMAGES_ID || match == VIDEO_ID) {
            builder.appendWhere(" AND " + MediaStore.MediaColumns._ID + "=" + ContentUris.parseId(uri));
        }
        return builder;
    }

    private void notifyChanged(Uri collection) {
        getContext().getContentResolver().notifyChange(collection, null);
        if (!MediaStore.Files.getContentUri("external").equals(collection)) {
            getContext().getContentResolver().notifyChange(MediaStore.Files.getContentUri("external"), null);
        }
    }

    private static String mimeTypeOf(String name) {
        String extension = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT) : "";
        switch (extension) {
            case "jpg":
            case "jpeg":
                return "image/jpeg";
            case "png":
                return "image/png";
            case "mp4":
                return "video/mp4";
            case "mov":
                return "video/quicktime";
            default:
                String guessed = URLConnection.guessContentTypeFromName(name);
                return guessed != null ? guessed : "application/octet-stream";
        }
    }
}
