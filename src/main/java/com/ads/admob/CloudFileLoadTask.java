/*
 * Runnable that lists the cloud files under a path and then shows them in the fragment's list
 * view. The listing and the conversion into list items run on the calling thread through the
 * fragment's static helpers. Binding is then posted to the host activity's UI thread, which builds
 * the adapter, sets it on the list view and reports completion to the fragment.
 */
package com.ads.admob;

import com.lorvitec.aigallery.R;

import java.util.List;

public class CloudFileLoadTask implements Runnable {
   public final CloudFilesFragment fragment;
   public final String path;

   public CloudFileLoadTask(CloudFilesFragment fragment, String path) {
      this.fragment = fragment;
      this.path = path;
   }

   public void run() {
      List<CloudFile> files = CloudFilesFragment.getFileSource(this.fragment).listFiles(this.path);
      final List items = CloudFilesFragment.buildItems(this.fragment, files);
      // The adapter and list view are changed only on the UI thread, so binding is posted there;
      // items is final so the inner runnable can capture it.
      this.fragment.getHostActivity().runOnUiThread(new Runnable() {
         public void run() {
            CloudFileAdapter adapter = new CloudFileAdapter(CloudFileLoadTask.this.fragment.context, R.layout.ai_item_cloudfile, items);
            CloudFileLoadTask.this.fragment.listView.setAdapter(adapter);
            CloudFilesFragment.onFilesLoaded(CloudFileLoadTask.this.fragment);
         }
      });
   }
}
