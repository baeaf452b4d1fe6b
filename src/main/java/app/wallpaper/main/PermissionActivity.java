/*
 * Base activity offering a store-page launcher and bookkeeping for permission requests. openStore
 * tries a market-scheme intent for the given application id and, if starting it throws, opens the
 * same page over https, giving up silently if that throws too. buildPermissionStates makes a
 * Product for each requested permission not yet granted. For request code 1000,
 * onRequestPermissionsResult removes entries from selectedPermissions by grant result and hands
 * the remaining list to permissionListener, which must be set before results arrive.
 */
package app.wallpaper.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import app.listener.ProductsListener;
import app.model.Product;
import app.util.StoreLinks;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("Registered")
public class PermissionActivity extends androidx.appcompat.app.AppCompatActivity {

    public ProductsListener permissionListener;
    public final ArrayList<Product> selectedPermissions = new ArrayList<>();

    public final void openStore(String applicationId) {
        try {
            StoreLinks storeLinks = StoreLinks.companion;
            // startActivity throws ActivityNotFoundException when nothing handles this scheme,
            // which sends control to the fallback.
            Uri uri = Uri.parse("market://details?id=" + applicationId);
            Intent i = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(i);
        } catch (Exception ignored) {
            // no market app installed, fall back to the web store page
            try {
                StoreLinks storeLinks = StoreLinks.companion;
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + applicationId);
                Intent i = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(i);
            } catch (Exception ignored1) {

            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1000) {
            if (!selectedPermissions.isEmpty()) {
                // Walking backwards keeps lower indices valid while removing; e.g. results
                // [granted, denied, granted] remove index 2, then 0, leaving the entry that was at
                // index 1.
                for (int i = permissions.length - 1; i >= 0; i--) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        selectedPermissions.remove(i);
                    }
                }
            }
            permissionListener.onProductsReceived(selectedPermissions);
        }
    }

    public final List<Product> buildPermissionStates(ArrayList<String> passedPermissions) {
        ArrayList<Product> availablePermissions = new ArrayList<>();
        for (final String permission : passedPermissions) {
            if (androidx.core.content.ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                boolean shouldShowRationale = androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
                // The second flag is true when no rationale should be shown, which is the case
                // both before the first request and after a permanent denial.
                availablePermissions.add(new Product(false, !shouldShowRationale));
            }
        }
        return availablePermissions;
    }
}
