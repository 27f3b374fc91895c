package com.ads.admob;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.lorvitec.aigallery.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Browses the folders of one cloud storage: lists the current folder (folders first, by name),
 * opens a folder on a tap, goes up when the path line is tapped, and uploads a file picked from
 * the device into the current folder (UriCopyTask). Loading runs off the UI thread behind a
 * progress bar. Subclasses say which storage to browse.
 */
public abstract class FileBrowserFragment extends Fragment {
    private static final int REQUEST_UPLOAD = 4101;

    public Context context;
    public CloudStorage storage;
    public String currentPath = "/";
    /** The folder the list shows, or null while it shows something else (search results). */
    public String listedPath;
    public ListView listView;
    public TextView pathView;
    public ProgressBar progressBar;

    /** The storage this fragment browses. */
    protected abstract CloudStorage openStorage();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.storage = openStorage();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ai_fragment_cloudfiles, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.listView = view.findViewById(R.id.listCloudFiles);
        this.pathView = view.findViewById(R.id.txtCloudPath);
        this.progressBar = view.findViewById(R.id.progressCloud);
        this.listView.setEmptyView(view.findViewById(R.id.txtCloudEmpty));
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
                CloudFile file = (CloudFile) parent.getItemAtPosition(position);
                if (file.folder) {
                    FileBrowserFragment.this.currentPath = file.path;
                    FileBrowserFragment.this.refresh();
                }
            }
        });
        this.pathView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From search results the tap returns to the current folder.
                if (FileBrowserFragment.this.listedPath == null) {
                    FileBrowserFragment.this.refresh();
                } else {
                    FileBrowserFragment.this.goUp();
                }
            }
        });
        view.findViewById(R.id.btnCloudUpload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
                pick.setType("*/*");
                pick.addCategory(Intent.CATEGORY_OPENABLE);
                startActivityForResult(pick, REQUEST_UPLOAD);
            }
        });
        refresh();
    }

    public Activity getHostActivity() {
        return requireActivity();
    }

    /** Opens the parent of the current folder; at the top it reloads the top folder. */
    public void goUp() {
        int slash = this.currentPath.lastIndexOf('/');
        this.currentPath = slash > 0 ? this.currentPath.substring(0, slash) : "/";
        refresh();
    }

    /** Reloads the current folder into the list. */
    public void refresh() {
        this.pathView.setText(this.currentPath);
        this.progressBar.setVisibility(View.VISIBLE);
        final String path = this.currentPath;
        final Activity activity = getHostActivity();
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<CloudFile> children;
                try {
                    children = getFileSource(FileBrowserFragment.this).getChildren(path);
                } catch (RuntimeException e) {
                    onLoadFailed(activity);
                    return;
                }
                final List<CloudFile> items = buildItems(FileBrowserFragment.this, children);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listView.setAdapter(new CloudFileAdapter(context, R.layout.ai_item_cloudfile, items));
                        listedPath = path;
                        onFilesLoaded(FileBrowserFragment.this);
                    }
                });
            }
        }).start();
    }

    private void onLoadFailed(Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onFilesLoaded(FileBrowserFragment.this);
                Toast.makeText(context, R.string.cloud_load_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_UPLOAD || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        this.progressBar.setVisibility(View.VISIBLE);
        new Thread(new UriCopyTask(this, uri, displayName(uri))).start();
    }

    /** The picked item's own file name, else the last part of its Uri. */
    private String displayName(Uri uri) {
        try (Cursor cursor = this.context.getContentResolver()
                .query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                return cursor.getString(0);
            }
        } catch (RuntimeException ignored) {
            // falls back to the Uri below
        }
        return uri.getLastPathSegment();
    }

    /** The storage a fragment browses, searches and uploads to. */
    public static CloudStorage getFileSource(FileBrowserFragment fragment) {
        return fragment.storage;
    }

    /** A listing in display order: folders first, then files, each by name ignoring case. */
    public static List<CloudFile> buildItems(FileBrowserFragment fragment, List<CloudFile> files) {
        List<CloudFile> items = new ArrayList<>(files);
        Collections.sort(items, (a, b) -> {
            if (a.folder != b.folder) {
                return a.folder ? -1 : 1;
            }
            return a.name.compareToIgnoreCase(b.name);
        });
        return items;
    }

    /** Hides the progress bar once a listing is shown (UI thread). */
    public static void onFilesLoaded(FileBrowserFragment fragment) {
        fragment.progressBar.setVisibility(View.GONE);
    }

    /** Hides the progress bar after a failed upload; may be called off the UI thread. */
    public static void onCopyFailed(final FileBrowserFragment fragment) {
        fragment.getHostActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onFilesLoaded(fragment);
            }
        });
    }
}
