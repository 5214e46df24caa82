package com.galrezo.skincarehindi.Database;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * The context that DatabaseHandler opens its database through; the database file lives where the
 * wrapped context puts it.
 */
public class DatabaseContext extends ContextWrapper {

    /**
     * Overrides nothing, so every call goes straight to the wrapped context.
     */
    public DatabaseContext(Context base) {
        super(base);
    }
}
