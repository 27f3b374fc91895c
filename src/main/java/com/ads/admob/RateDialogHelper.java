/*
 * Shows the rate dialog as a DialogFragment: showRateDialog packs the feedback address into the
 * fragment's arguments, and onCreateDialog reads it back and wires the three buttons, each of
 * which closes the dialog after its handler runs.
 */
package com.ads.admob;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.lorvitec.aigallery.R;
import com.lorvitec.aigallery.androidgallery.ads.HR_AppOpenManager;

/**
 * The in-app rate dialog: "Rate now" opens the store listing, "Send feedback" writes to the given
 * address, "Later" closes it. After rating, show_rate_dialog_again stops the dialog and the "ratee"
 * count (RateCounter) makes the exit dialog offer feedback instead of rating.
 */
public class RateDialogHelper {
    /**
     * Tag the fragment is shown under in the FragmentManager, usable to look it up later.
     */
    public static final String dialogTag = "rate_dialog";

    public static void showRateDialog(FragmentManager fragmentManager, Activity activity, String feedbackEmail) {
        RateDialogFragment fragment = new RateDialogFragment();
        Bundle args = new Bundle();
        // Passed through arguments rather than a field, so the address is restored with the
        // fragment after recreation.
        args.putString("email", feedbackEmail);
        fragment.setArguments(args);
        fragment.show(fragmentManager, dialogTag);
    }

    /** Builds the dialog; a fragment so that it survives rotation. */
    public static class RateDialogFragment extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Context context = requireContext();
            // requireArguments throws IllegalStateException if the fragment was created without
            // showRateDialog's bundle.
            final String email = requireArguments().getString("email");
            return new AlertDialog.Builder(context)
                    .setTitle(R.string.rate_title)
                    .setMessage(R.string.rate_message)
                    .setPositiveButton(R.string.rate_now, (dialog, which) -> {
                        // The flag and the counter are saved before leaving for the store, so they
                        // are recorded whichever store link opens.
                        PreferenceManager.getDefaultSharedPreferences(context).edit()
                                .putBoolean("show_rate_dialog_again", true).apply();
                        RateCounter.incrementRateCount(context, 1);
                        // Set before each outside activity is started here; the feedback button
                        // does the same.
                        HR_AppOpenManager.skipNextShow = true;
                        try {
                            context.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + context.getPackageName())));
                        } catch (ActivityNotFoundException e) {
                            // Falls back to the web listing when no app handles the market scheme,
                            // for example on a device without a store app.
                            context.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
                        }
                    })
                    .setNegativeButton(R.string.rate_feedback, (dialog, which) -> {
                        HR_AppOpenManager.skipNextShow = true;
                        try {
                            // SENDTO with a mailto URI targets only e-mail apps; with none
                            // installed the toast is shown instead.
                            context.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email)));
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(context, R.string.toastwrong, Toast.LENGTH_SHORT).show();
                        }
                    })
                    .setNeutralButton(R.string.rate_later, null)
                    .create();
        }
    }
}
