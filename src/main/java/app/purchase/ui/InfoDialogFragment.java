package app.purchase.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.textview.MaterialTextView;

import app.model.Wallpaper;
import kotlin.jvm.internal.Intrinsics;
import net.garnovan.android.dynamicwallpapers.paid.R;

public final class InfoDialogFragment extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, getTheme());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_fragment_info, container, false);

        Toolbar toolbar = root.findViewById(R.id.toolbar_info);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                dismiss();
            }
        });
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public final boolean onMenuItemClick(MenuItem it) {
                if (it.getItemId() == R.id.action_open_copyright) {
                    if (wallpaper == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("wallpaper");
                        throw null;
                    }
                    // A null link throws like an unset property, while an empty link just returns
                    // true without opening anything or dismissing.
                    String link = wallpaper.copyrightLink;
                    if (link != null) {
                        if (!TextUtils.isEmpty(link)) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(link));
                            // Launch only when attached to an activity and some app resolves the
                            // URI, avoiding the exception startActivity raises when nothing
                            // matches; the dialog closes whether or not anything launched.
                            if (getActivity() != null) {
                                Activity activity = requireActivity();
                                if (intent.resolveActivity(activity.getPackageManager()) != null) {
                                    startActivity(intent);
                                }
                            }
                            dismiss();
                        }
                        return true;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("copyrightLink");
                    throw null;
                }
                return true;
            }
        });

        View textViewTitle = root.findViewById(R.id.text_view_info_title);
        TextView titleView = (MaterialTextView) textViewTitle;
        if (wallpaper == null) {
            Intrinsics.throwUninitializedPropertyAccessException("wallpaper");
            throw null;
        }
        String title = wallpaper.title;
        if (title != null) {
            titleView.setText(title);

            View textViewCopyright = root.findViewById(R.id.text_view_info_copyright);
            TextView copyrightView = (MaterialTextView) textViewCopyright;
            if (wallpaper == null) {
                Intrinsics.throwUninitializedPropertyAccessException("wallpaper");
                throw null;
            }
            String copyright = wallpaper.copyright;
            if (copyright != null) {
                copyrightView.setText(copyright);
                return root;
            }
            Intrinsics.throwUninitializedPropertyAccessException("copyright");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("title");
        throw null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Read during view creation and menu clicks; whoever shows the dialog must set it first.
     */
    public Wallpaper wallpaper;
}
