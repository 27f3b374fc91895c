/*
 * Pairs a context with a mutable list of intents, exposed for iteration; the nested interface lets
 * an activity supply its parent activity's intent.
 */
package com.ads.admob;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Iterator;

public final class IntentStack implements Iterable<Intent> {
    public final ArrayList<Intent> intents = new ArrayList<Intent>();
    public final Context context;
    public IntentStack(Context context) {
        this.context = context;
    }
    @Override
    @Deprecated
    public Iterator<Intent> iterator() {
        // Iterates the live list, so removing through the iterator also changes intents.
        return intents.iterator();
    }

    /**
     * Supplies the intent of the parent activity.
     */
    public interface ParentIntentProvider {
        Intent getSupportParentActivityIntent();
    }
}
