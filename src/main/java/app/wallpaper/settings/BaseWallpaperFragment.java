/*
 * Shared base for the wallpaper screens. It binds a loading overlay made of a group, progress bar,
 * message text and action button, sets which of them are visible, picks a layout code from the
 * screen orientation, and applies a wallpaper off the main thread behind a modal dialog. bindViews
 * must run before any show or update call, since those write to the bound view fields directly.
 * The static WithDefaults helpers emulate optional arguments with a bit mask before delegating.
 * SaveImageTask separately copies a file into a content Uri on a background thread and reports the
 * outcome in a toast.
 */
package app.wallpaper.settings;

import android.annotation.SuppressLint;
import android.app.WallpaperManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;

import net.garnovan.android.dynamicwallpapers.paid.R;

public class BaseWallpaperFragment extends androidx.fragment.app.Fragment {
    private static final int MODE_PORTRAIT = 1;
    private static final int MODE_LANDSCAPE = 2;
    /**
     * Codes returned by getLayoutCode; the fields are public and mutable, so a subclass can assign
     * its own.
     */
    public int portraitValue = MODE_PORTRAIT;
    public int landscapeValue = MODE_LANDSCAPE;

    //region Views
    public View groupLoadingData;
    public ProgressBar progressBarLoadingData;
    public MaterialTextView textViewMessage;
    public MaterialButton buttonMessage;
    //endregion

    //region Lifecycle callback
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // onDataLoaded is a hook for subclasses, also called when the view is torn down.
        onDataLoaded();
    }

    public void onDataLoaded() {

    }
    //endregion

    //region Helpers
    public final void showError(String error, View.OnClickListener listener) {
        // Error state: overlay and message shown, spinner hidden, and a button only when listener
        // is non-null.
        updateLoadingState(true, false, error, listener);
    }

    // bits 2, 4 and 8 of the mask select the default value of the matching optional argument
    public static void showMessageWithDefaults(BaseWallpaperFragment fragment, boolean rootGroupVisibility, boolean progressBarVisibility, int messageRes, View.OnClickListener listener, int defaultsMask, Object unused) {
        // E.g. mask 6 resets the progress bar and the message, so (f, true, true, id, l, 6, null)
        // acts like showMessage(true, false, -1, l).
        if ((defaultsMask & 2) != 0) {
            progressBarVisibility = false;
        }

        if ((defaultsMask & 4) != 0) {
            // -1 is the value showMessage reads as no message.
            messageRes = -1;
        }

        if ((defaultsMask & 8) != 0) {
            listener = null;
        }

        fragment.showMessage(rootGroupVisibility, progressBarVisibility, messageRes, listener);
    }

    public final void showMessage(boolean rootGroupVisibility, boolean progressBarVisibility, int messageRes, View.OnClickListener listener) {
        // A message id of -1 becomes a null string, which hides the text view.
        updateLoadingState(rootGroupVisibility, progressBarVisibility, messageRes == -1 ? null : this.getResources().getString(messageRes), listener);
    }

    /**
     * Same mask scheme as showMessageWithDefaults, but over a string instead of a resource id.
     */
    public static void updateLoadingStateWithDefaults(BaseWallpaperFragment fragment, boolean rootGroupVisibility, boolean progressBarVisibility, String message, View.OnClickListener listener, int defaultsMask, Object unused) {
        if ((defaultsMask & 2) != 0) {
            progressBarVisibility = false;
        }

        if ((defaultsMask & 4) != 0) {
            message = null;
        }

        if ((defaultsMask & 8) != 0) {
            listener = null;
        }

        fragment.updateLoadingState(rootGroupVisibility, progressBarVisibility, message, listener);
    }

    public final void updateLoadingState(boolean rootGroupVisibility, boolean progressBarVisibility, String message, final View.OnClickListener listener) {
        // Each flag maps to VISIBLE or GONE, so hidden parts take no layout space.
        this.groupLoadingData.setVisibility(rootGroupVisibility ? View.VISIBLE : View.GONE);
        this.progressBarLoadingData.setVisibility(progressBarVisibility ? View.VISIBLE : View.GONE);
        this.textViewMessage.setVisibility(message != null ? View.VISIBLE : View.GONE);
        // When message is null, the old text stays in the hidden view.
        if (message != null) {
            this.textViewMessage.setText(message);
        }

        this.buttonMessage.setVisibility(listener == null ? View.GONE : View.VISIBLE);
        if (listener != null) {
            // The wrapper always passes the message button to the listener; a null listener leaves
            // any earlier click listener on the now hidden button.
            this.buttonMessage.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    listener.onClick(BaseWallpaperFragment.this.buttonMessage);
                }
            });
        }

    }

    public final int getLayoutCode() {
        Resources resources = this.getResources();
        // Orientation 2 is ORIENTATION_LANDSCAPE; portrait, square and undefined all yield
        // portraitValue.
        return resources.getConfiguration().orientation != 2 ? this.portraitValue : this.landscapeValue;
    }

    @SuppressLint("CheckResult")
    public final void saveWallpaper(Context context, WallpaperManager wallpaperManager, Object file,
                                    boolean home, boolean lock) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
        builder.setTitle(R.string.app_name);
        builder.setMessage(R.string.msg_setting_wallpaper);
        // the progress dialog cannot be cancelled
        builder.setCancelable(false);

        // show() builds and displays the dialog; it is dismissed on both completion and error.
        androidx.appcompat.app.AlertDialog dialog = builder.show();
        WallpaperApplyRunnable applyAction = new WallpaperApplyRunnable(context, wallpaperManager, file, home, lock);
        // The wallpaper is set on the io scheduler, and results are observed on the main thread,
        // where the dialog can be dismissed.
        io.reactivex.Completable subscribedOn = io.reactivex.Completable.fromAction(applyAction).subscribeOn(io.reactivex.schedulers.Schedulers.io());
        io.reactivex.Scheduler observeScheduler = io.reactivex.android.schedulers.AndroidSchedulers.mainThread();
        if (observeScheduler == null) {
            throw new NullPointerException("scheduler == null");
        }
        DismissRunnable onComplete = new DismissRunnable(dialog);
        DismissErrorConsumer onError = new DismissErrorConsumer<>(dialog);
        // Both outcomes only dismiss the dialog; the error is not shown to the user.
        subscribedOn.observeOn(observeScheduler).subscribe(onComplete, onError);
    }

    public final void bindViews(View view) {
        View found = view.findViewById(R.id.group_loading_data);
        this.groupLoadingData = found;
        // A click listener makes the overlay clickable, so it takes taps instead of the views
        // beneath it.
        this.groupLoadingData.setOnClickListener(EmptyClickListener.INSTANCE);
        found = view.findViewById(R.id.progress_bar_loading);
        this.progressBarLoadingData = (ProgressBar) found;
        found = view.findViewById(R.id.text_view_message);
        this.textViewMessage = (MaterialTextView) found;
        found = view.findViewById(R.id.button_message);
        this.buttonMessage = (MaterialButton) found;
    }

    /**
     * Background copy of srcFile into the first Uri given; further Uris are not used.
     */
    public static final class SaveImageTask extends AsyncTask<Uri, Void, Boolean> {
        /**
         * Held weakly so a pending task does not keep the context alive; a cleared reference makes
         * the task return false and skip the toast.
         */
        public final WeakReference<Context> contextRef;
        public final File srcFile;

        @Override
        protected Boolean doInBackground(Uri... uris) {
            boolean saved = false;
            Uri uri = uris[0];
            Context context = (Context) this.contextRef.get();
            if (context != null) {
                InputStream inputStream = null;
                OutputStream outputStream = null;

                try {
                    try {
                        ContentResolver contentResolver = context.getContentResolver();
                        // "w" opens the target for writing; a null descriptor leaves saved false.
                        ParcelFileDescriptor pfd = contentResolver.openFileDescriptor(uri, "w");
                        if (pfd != null) {
                            outputStream = new FileOutputStream(pfd.getFileDescriptor());
                            inputStream = new FileInputStream(this.srcFile);
                            // Success needs at least one copied byte, so an empty source file
                            // counts as a failure.
                            if (kotlin.io.ByteStreamsKt.copyTo(inputStream, outputStream, kotlin.io.ConstantsKt.DEFAULT_BUFFER_SIZE) > 0L) {
                                saved = true;
                            }
                        }
                    } catch (Exception ignored) {
                        // copy failures are reported through the result
                    } finally {
                        // Streams close whether or not the copy threw; an IOException from close
                        // reaches the outer catch.
                        if (inputStream != null) {
                            inputStream.close();
                        }

                        if (outputStream != null) {
                            outputStream.close();
                        }
                    }
                } catch (IOException e) {
                    // rethrow's generic signature lets the IOException leave doInBackground, which
                    // declares no checked exceptions.
                    throw rethrow(e);
                }

                return saved;
            } else {
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {
            Context context = (Context) this.contextRef.get();
            if (context != null) {
                // 0 is Toast.LENGTH_SHORT; a null result counts as a failure.
                Toast.makeText(context, Boolean.TRUE.equals(result) ? R.string.msg_file_saved_successfully : R.string.msg_file_saved_failed, 0).show();
            }

        }

        public SaveImageTask(Context context, File srcFile) {
            super();
            this.srcFile = srcFile;
            this.contextRef = new WeakReference<>(context);
        }

        // passes a checked exception through without wrapping it
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
    //endregion
}
