package app.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore.MediaColumns;

public final class UriUtils {
    /**
     * Get the value of the {@code _data} column for this {@link Uri}.
     *
     * @param context       the {@link Context}
     * @param uri           a {@link Uri} to query
     * @param selection     an optional {@link String}
     * @param selectionArgs an optional {@link String[]}, that accompanies {@code selection}
     * @return the value of {@code _data} column, or null if it cannot be read
     */
    public static final String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        // Only the first row is read. A null or empty cursor, or any exception such as a missing
        // column, yields null, and the cursor is closed on every path.
        Cursor cursor = null;
        String[] projection = {MediaColumns.DATA};
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndexOrThrow(MediaColumns.DATA);
                return cursor.getString(index);
            }
        } catch (Exception ignored) {
        } finally {
            if (cursor != null) cursor.close();
        }
        return null;
    }
}
