/*
 * Opens the system directory picker for the fragment it holds, asking for read access that can be
 * kept, so the chosen tree stays readable afterwards.
 */
package app.wallpaper.settings;

import android.content.Intent;
import android.view.View;

/**
 * Opens the system folder picker. LocalFolderFragment.onActivityResult handles request 999 with
 * the chosen tree URI.
 */
public final class FolderButtonClickListener implements View.OnClickListener {
    public final LocalFolderFragment fragment;

    @Override
    public final void onClick(View it) {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        // The persistable flag lets the receiver keep the grant through
        // takePersistableUriPermission.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
        fragment.startActivityForResult(intent, 999);
    }

    public FolderButtonClickListener(LocalFolderFragment fragment) {
        this.fragment = fragment;
    }
}
