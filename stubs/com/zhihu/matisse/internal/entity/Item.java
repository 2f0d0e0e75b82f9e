// Stand-in for Matisse (com.zhihu.matisse, not served from Maven Central): one media file of an
// album, read from a row of AlbumMediaCollection's cursor (MediaStore columns).
package com.zhihu.matisse.internal.entity;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;

import com.zhihu.matisse.MimeType;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Item implements Parcelable, Comparable<Item> {
    /** Id of the "take a photo" row the media cursor starts with when capture is on. */
    public static final long ITEM_ID_CAPTURE = -1;
    public static final String ITEM_DISPLAY_NAME_CAPTURE = "Capture";

    public final long id;
    public final String mimeType;
    public final Uri uri;
    public final long size;
    /** Video length in milliseconds, 0 for images. */
    public final long duration;
    public final String fileName;
    /** When the file was added to the media store, in milliseconds. */
    public final long time_add;
    /** The day of time_add as yyyy/MM/dd (local time), used to group the album by date. */
    public final String create_ymd;
    public boolean isSelected;
    /** Whether the album is in edit (select) mode for this item. */
    public boolean canEdit;

    private Item(long id, String mimeType, long size, long duration, String fileName, long timeAdd) {
        this.id = id;
        this.mimeType = mimeType;
        this.size = size;
        this.duration = duration;
        this.fileName = fileName;
        this.time_add = timeAdd;
        this.create_ymd = new SimpleDateFormat("yyyy/MM/dd", Locale.US).format(new Date(timeAdd));
        Uri contentUri;
        if (MimeType.isImage(mimeType)) {
            contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        } else if (MimeType.isVideo(mimeType)) {
            contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        } else {
            contentUri = MediaStore.Files.getContentUri("external");
        }
        this.uri = ContentUris.withAppendedId(contentUri, id);
    }

    private Item(Parcel source) {
        id = source.readLong();
        mimeType = source.readString();
        uri = source.readParcelable(Uri.class.getClassLoader());
        size = source.readLong();
        duration = source.readLong();
        fileName = source.readString();
        time_add = source.readLong();
        create_ymd = source.readString();
        isSelected = source.readInt() != 0;
        canEdit = source.readInt() != 0;
    }

    public static Item valueOf(Cursor cursor, Context context) {
        String fileName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME));
        if (fileName == null) {
            String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            if (path != null) {
                fileName = path.substring(path.lastIndexOf('/') + 1);
            }
        }
        return new Item(
                cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID)),
                cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.MIME_TYPE)),
                cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE)),
                cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DURATION)),
                fileName,
                cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_ADDED)) * 1000L);
    }

    public Uri getContentUri() {
        return uri;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Item)) {
            return false;
        }
        Item other = (Item) obj;
        return id == other.id
                && (mimeType == null ? other.mimeType == null : mimeType.equals(other.mimeType))
                && (uri == null ? other.uri == null : uri.equals(other.uri))
                && size == other.size
                && duration == other.duration;
    }

    @Override
    public int hashCode() {
        int result = Long.hashCode(id);
        result = 31 * result + (mimeType != null ? mimeType.hashCode() : 0);
        result = 31 * result + (uri != null ? uri.hashCode() : 0);
        result = 31 * result + Long.hashCode(size);
        result = 31 * result + Long.hashCode(duration);
        return result;
    }

    /** Orders by media store id. */
    @Override
    public int compareTo(Item other) {
        return Long.compare(id, other.id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(mimeType);
        dest.writeParcelable(uri, 0);
        dest.writeLong(size);
        dest.writeLong(duration);
        dest.writeString(fileName);
        dest.writeLong(time_add);
        dest.writeString(create_ymd);
        dest.writeInt(isSelected ? 1 : 0);
        dest.writeInt(canEdit ? 1 : 0);
    }

    public static final Creator<Item> CREATOR = new Creator<Item>() {
        @Override
        public Item createFromParcel(Parcel source) {
            return new Item(source);
        }

        @Override
        public Item[] newArray(int size) {
            return new Item[size];
        }
    };
}
