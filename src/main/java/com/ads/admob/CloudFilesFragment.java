package com.ads.admob;

import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.SearchView;

import com.lorvitec.aigallery.R;

/**
 * The "files" fragment of AICloudDataActivity: browses the storage of the service named by its
 * "service" argument (1 Dropbox, 2 Box, 3 Google Drive, 4 OneDrive, 5 OneDrive for Business,
 * 6 Egnyte, in the order the activity builds them) and shows search results. The search box
 * sends ACTION_SEARCH to the activity, which runs CloudFileLoadTask on this fragment.
 */
public class CloudFilesFragment extends FileBrowserFragment {

    @Override
    protected CloudStorage openStorage() {
        switch (requireArguments().getInt("service")) {
            case 1:
                return CloudServices.instance.dropbox.get();
            case 2:
                return CloudServices.instance.box.get();
            case 4:
                return CloudServices.instance.oneDrive.get();
            case 5:
                return CloudServices.instance.oneDriveBusiness.get();
            case 6:
                return CloudServices.instance.egnyte.get();
            default:
                // 3, also the activity's default
                return CloudServices.instance.googleDrive.get();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SearchView searchView = view.findViewById(R.id.searchCloud);
        SearchManager searchManager = (SearchManager) this.context.getSystemService(Context.SEARCH_SERVICE);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getHostActivity().getComponentName()));
    }

    /** Shows the progress bar and marks the list as search results until the task fills it. */
    public void prepareSearch() {
        this.listedPath = null;
        this.pathView.setText(R.string.cloud_search_results);
        this.progressBar.setVisibility(View.VISIBLE);
    }
}
