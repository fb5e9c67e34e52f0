/*
 * Opens the SDK's agreement web page for one URL; the splash screen calls open whenever its user
 * taps an agreement link.
 */
package brivoria;

import android.content.Context;
import android.content.Intent;

import com.evdelix.dl_assembly.splash.BaseAgreeWebActivity;

/**
 * Shows an agreement page; the SDK's page takes its URL under a key that only subclasses know.
 */
public class AgreementPageActivity extends BaseAgreeWebActivity {
    static void open(Context context, String url) {
        // The URL travels as an Intent extra under the inherited key, and the base page reads it
        // from there.
        context.startActivity(new Intent(context, AgreementPageActivity.class).putExtra(URL_ACTION_KEY, url));
    }
}
