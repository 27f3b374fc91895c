package com.ads.admob;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.lorvitec.aigallery.R;

/**
 * Delete button of a duplicate list (photos, audios, documents, others). With nothing marked it
 * only shows a toast; otherwise it acts as {@link StorageTreeDeleteListener}, the grant answer
 * going back to the fragment.
 */
public abstract class MarkedFilesDeleteListener extends StorageTreeDeleteListener {
    private final Fragment host;
    private final int nothingMarkedMessage;

    protected MarkedFilesDeleteListener(Fragment host, int nothingMarkedMessage) {
        this.host = host;
        this.nothingMarkedMessage = nothingMarkedMessage;
    }

    /** How many files of this list are marked now. */
    protected abstract int markedCount();

    @Override
    protected Context storageContext() {
        return host.getActivity();
    }

    @Override
    protected boolean nothingMarked() {
        return markedCount() <= 0;
    }

    @Override
    protected void onNothingMarked() {
        StorageUtils.showToast(host.getActivity(), host.getString(nothingMarkedMessage));
    }

    @Override
    protected void askForTree() {
        showGrantDialog(host.getActivity(), host.getLayoutInflater(), host.getActivity(), host.getString(R.string.cancel),
                new OpenDocumentTreeListener(host), new DismissClickListener(host));
    }
}
