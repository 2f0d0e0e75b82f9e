package com.talbelia.apemancore.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Builds and starts intents that open the user's email app.
 */
public class EmailIntents {

    private final Context context;
    private Intent intent;

    private EmailIntents(Context context) {
        this.context = context;
    }

    public static EmailIntents from(Context context) {
        return new EmailIntents(context);
    }

    /**
     * Prepares an intent that opens the default email app (its main screen, not a composer).
     */
    public EmailIntents openEmail() {
        // The system picks the app handling CATEGORY_APP_EMAIL and opens it at its main screen.
        intent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_EMAIL);
        return this;
    }

    /**
     * Starts the prepared intent. It is started directly, without a chooser, so a phone with no
     * email app throws ActivityNotFoundException for the caller to handle.
     */
    public void show() {
        if (intent == null) {
            // Calling show() with nothing prepared opens the email app.
            openEmail();
        }
        // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK, otherwise startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
