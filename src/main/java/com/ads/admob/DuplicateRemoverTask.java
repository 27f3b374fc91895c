/*
 * Removes chosen media items from their duplicate groups, then rebuilds the on-screen duplicate
 * list for that media kind. Each run handles one kind, chosen in the same order in doInBackground
 * and onPostExecute: photos if that list is non-null, otherwise videos, otherwise audios.
 * onPreExecute shows a blocking progress dialog. doInBackground edits the group lists in place.
 * onPostExecute dismisses the dialog and clears a first-time preference flag. It then re-sorts and
 * filters the shared AppState groups into the fragment's static list, rebuilds the selected-item
 * totals, installs a new adapter and shows a success popup with the item count.
 */
package com.ads.admob;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.TextView;

import com.lorvitec.aigallery.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DuplicateRemoverTask extends AsyncTask<Void, Void, Void> {
    public ThumbnailLoader thumbnailLoader;
    public Context context;
    public Activity activity;
    public ThumbnailOptions thumbnailOptions;
    public String message;
    /**
     * Counts are taken from the list sizes once, in the constructor, and stay 0 for a null list;
     * onPostExecute reports them in the popup.
     */
    public int audioCount = 0;
    public ArrayList<AudioItem> audios = new ArrayList<>();
    public ArrayList<ImageItem> photos = new ArrayList<>();
    public ArrayList<FileInfo> videos = new ArrayList<>();
    public List<DuplicateGroup> audioGroups = new ArrayList<>();
    public List<ImageGroup> photoGroups = new ArrayList<>();
    public List<VideoGroup> videoGroups = new ArrayList<>();
    public int photoCount = 0;
    public int videoCount = 0;
    public ProgressDialog progressDialog;
    /**
     * Each host serves one media kind (photo, video, audio). All three are passed to every
     * adapter, but each success popup receives only one of them.
     */
    public PhotoDuplicatesHost callback;
    public VideoDuplicatesHost listener;
    public AudioDuplicatesHost helper;

    /**
     * Any of the three item lists may be null. A null list gives a zero count and sends both
     * phases on to the next media kind. Each item's groupIndex is treated as 1-based against the
     * matching group list.
     */
    public DuplicateRemoverTask(Context context, Activity activity, PhotoDuplicatesHost callback, VideoDuplicatesHost listener, AudioDuplicatesHost helper, String message, ArrayList<ImageItem> arrayList, ArrayList<FileInfo> mostDuplicateList, ArrayList<AudioItem> arrayList2, List<ImageGroup> list, List<VideoGroup> list2, List<DuplicateGroup> list3) {
        this.context = context;
        this.activity = activity;
        this.message = message;
        this.photos = arrayList;
        this.videos = mostDuplicateList;
        this.audios = arrayList2;
        this.photoGroups = list;
        this.videoGroups = list2;
        this.audioGroups = list3;

        if(audios != null) {
            audioCount = audios.size();
        }

        if(videos != null) {
            videoCount = videos.size();
        }

        if(photos != null) {
            photoCount = photos.size();
        }

        // The loader and options are read from AppState once here and handed to whichever adapter
        // onPostExecute builds.
        this.thumbnailLoader = AppState.getThumbnailLoader();
        this.thumbnailOptions = AppState.getThumbnailOptions();

        this.callback=callback;
        this.listener=listener;
        this.helper=helper;
    }

    /**
     * Type 0 is photos, 1 videos and 2 audios; any other type returns null. A num above 1 gives
     * the plural, and anything else, including 0 or a negative, gives the singular. For example,
     * (3, 1) gives "Successfully added 3 videos to exceptions" and (0, 0) gives "Successfully
     * added 0 photo to exceptions".
     */
    public static String buildAddedMessage(int num, int type) {
        String message = null;

        if (type == 0) {
            if (num > 1) {
                message = "Successfully added " + num + " photos to exceptions";
            } else if (num <= 1) {
                message = "Successfully added " + num + " photo to exceptions";
            }
        } else if (type == 1) {
            if (num > 1) {
                message = "Successfully added " + num + " videos to exceptions";
            } else if (num <= 1) {
                message = "Successfully added " + num + " video to exceptions";
            }
        } else if (type == 2) {
            if (num > 1) {
                message = "Successfully added " + num + " audios to exceptions";
            } else if (num <= 1) {
                message = "Successfully added " + num + " audio to exceptions";
            }
        }

        return message;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();

        // The loader is bound to the activity here, on the UI thread, before the background work
        // and the adapter construction that uses it.
        AppState.bindHandler(thumbnailLoader, activity);
        TextView kmarked = (TextView) activity.findViewById(R.id.kmarked);
        TextView kdupes_found = (TextView) activity.findViewById(R.id.kdupes_found);

        this.progressDialog = new ProgressDialog(this.activity);
        this.progressDialog.setMessage(this.message);
        // Not cancelable, so the dialog stays up until onPostExecute dismisses it; its showing
        // state also gates all of onPostExecute's work.
        this.progressDialog.setCancelable(false);
        this.progressDialog.show();
    }

    @Override
    public Void doInBackground(Void... params) {
        // For each chosen photo, the owning group is photoGroups.get(groupIndex - 1); groupIndex
        // 3, for example, selects the element at position 2. Group members with the same index are
        // removed from that group's own list in place. The group is then unchecked.
        ArrayList<ImageItem> localImages = this.photos;
        List list;

        if (localImages != null) {
            List<ImageGroup> imageGroupMap = photoGroups;
            for(int i = 0; i < localImages.size(); i++) {
                ImageItem imageItem = localImages.get(i);
                ImageGroup photoGroup = imageGroupMap.get(imageItem.groupIndex - 1);
                list = photoGroup.items;
                for (int j = 0; j < list.size(); j++) {
                    if (((ImageItem) list.get(j)).index == imageItem.index) {
                        list.remove(list.get(j));
                    }
                }
                photoGroup.items = list;
                photoGroup.checked = false;
            }
        } else {
            // Videos are processed only when the photo list is null.
            ArrayList<FileInfo> localVideos = this.videos;
            int j;
            if (localVideos != null) {
                for(int i = 0; i < localVideos.size(); i++) {
                    FileInfo videoItem = localVideos.get(i);
                    VideoGroup videoGroup = videoGroups.get(videoItem.groupIndex - 1);
                    list = videoGroup.items;

                    for(j = 0; j < list.size(); ++j) {
                        // Video members are matched on mediaType instead of an index field, so a
                        // member is removed when its mediaType equals the chosen item's.
                        if (((FileInfo)list.get(j)).mediaType == videoItem.mediaType) {
                            list.remove(list.get(j));
                        }
                    }

                    videoGroup.items = list;
                    videoGroup.checked = false;
                }
            } else {
                // Audio runs only when both photos and videos are null. Its members are matched on
                // index, like photos.
                ArrayList<AudioItem> localAudios = this.audios;
                if (localAudios != null) {
                    for(int i = 0; i < localAudios.size(); i++) {
                        AudioItem audio = localAudios.get(i);
                        DuplicateGroup audioGroup = this.audioGroups.get(audio.groupIndex - 1);
                        list = audioGroup.items;

                        for(j = 0; j < list.size(); ++j) {
                            if (((AudioItem)list.get(j)).index == audio.index) {
                                list.remove(list.get(j));
                            }
                        }

                        audioGroup.items = list;
                        audioGroup.checked = false;
                    }
                }
            }
        }

        // No result is returned; the effect lies in the mutated group objects, which may be the
        // same objects onPostExecute later reads from AppState.
        return null;
    }

    @Override
    public void onPostExecute(Void result) {
        super.onPostExecute(result);
        // If the dialog is no longer showing, nothing below runs: no preference flag, no resort,
        // no adapter and no popup.
        if (this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
            if (this.photos != null) {
                // commit() writes synchronously on the UI thread. Each media kind writes false
                // under its own first-time key in the same preference file.
                this.context.getSharedPreferences("duplicateFileRemoverPref_lotus", Context.MODE_PRIVATE).edit().putBoolean("firstTimeLockPhotos_lotus", false).commit();
                List<ImageGroup> list;
                // Re-sorts the shared AppState.photoGroups by the saved sort option and makes it
                // the fragment's list. If the option matches none of the four constants, allGroups
                // keeps its current value and is not sorted.
                if (LockPrefs.getSortOrder(this.context).equalsIgnoreCase(AppState.SORT_SIZE_DESCENDING)) {
                    list = AppState.photoGroups;
                    SortController.sortPhotosBySizeDescending(list);
                    DuplicatePhotoFragment.allGroups = list;
                } else if (LockPrefs.getSortOrder(this.context).equalsIgnoreCase(AppState.SORT_SIZE_ASCENDING)) {
                    list = AppState.photoGroups;
                    SortController.sortPhotosBySizeAscending(list);
                    DuplicatePhotoFragment.allGroups = list;
                } else if (LockPrefs.getSortOrder(this.context).equalsIgnoreCase(AppState.sortDateDesc)) {
                    list = AppState.photoGroups;
                    SortController.sortImagesByDateDesc(list);
                    DuplicatePhotoFragment.allGroups = list;
                } else if (LockPrefs.getSortOrder(this.context).equalsIgnoreCase(AppState.sortDateAsc)) {
                    list = AppState.photoGroups;
                    SortController.sortImagesByDateAsc(list);
                    DuplicatePhotoFragment.allGroups = list;
                }

                // Filtering applies only when checkedStates is non-empty and its size differs from
                // the number of known photo extensions. Only the map's keys are read, not their
                // Boolean values. Groups are kept when their label equals a key, ignoring case,
                // and the result is ordered by key, then by group. For example, keys {jpg, png}
                // against five extensions keep only groups labelled like JPG or png.
                if (DuplicatePhotoFragment.checkedStates.size() != AppState.photoExtensionSet.size() && DuplicatePhotoFragment.checkedStates.size() > 0) {
                    ArrayList<ImageGroup> matchingImageGroup = new ArrayList<>();

                    for (Map.Entry<String, Boolean> entry : DuplicatePhotoFragment.checkedStates.entrySet()) {
                        String selectedKey = entry.getKey();

                        for (int i = 0; i < DuplicatePhotoFragment.allGroups.size(); i++) {
                            ImageGroup tempGroup = DuplicatePhotoFragment.allGroups.get(i);
                            if (tempGroup.label.equalsIgnoreCase(selectedKey)) {
                                matchingImageGroup.add(tempGroup);
                            }
                        }
                    }

                    DuplicatePhotoFragment.allGroups = matchingImageGroup;
                }

                Context context = this.context;
                Activity activity = this.activity;
                PhotoDuplicatesHost callback5 = this.callback;
                VideoDuplicatesHost listener5 = this.listener;

                // The selection totals are cleared before being rebuilt, so running the task again
                // does not add to stale counts or sizes.
                ArrayList<ImageGroup> newImageGroups = new ArrayList<>();
                AppState.selectedImages.clear();
                AppState.selectedImagesSize = 0L;

                if (DuplicatePhotoFragment.allGroups != null) {
                    for(int i = 0; i < DuplicatePhotoFragment.allGroups.size(); i++) {
                        ImageGroup imageGroup = DuplicatePhotoFragment.allGroups.get(i);
                        imageGroup.checked = imageGroup.checked;

                        ArrayList<ImageItem> photoList2 = new ArrayList<>();

                        for(int j = 0; j < imageGroup.items.size(); j++) {
                            ImageItem photoItem = imageGroup.items.get(j);
                            // The first item in each group is always forced unselected and is
                            // never counted, so one copy per group survives. For example, a
                            // checked group of three adds items 2 and 3 to selectedImages and
                            // their sizes to the total, and finish() runs twice.
                            if (j == 0) {
                                photoItem.selected = false;
                                photoList2.add(photoItem);
                            } else {
                                // Later items follow the group's selected flag. Only selected ones
                                // are added to selectedImages and selectedImagesSize. finish() runs
                                // once per later item either way.
                                if (imageGroup.checked) {
                                    AppState.selectedImages.add(photoItem);
                                    AppState.addSelectedImageSize(photoItem.size);
                                    callback5.finish();
                                } else {
                                    callback5.finish();
                                }
                                photoItem.selected = imageGroup.checked;
                                photoList2.add(photoItem);
                            }
                        }

                        // Items are replaced by a fresh list that holds the same objects in the
                        // same order, with updated selected flags.
                        imageGroup.items = photoList2;
                        newImageGroups.add(imageGroup);
                    }
                }

                // The new adapter gets all three hosts and the rebuilt groups. Setting it on the
                // fragment's static recyclerView replaces whatever adapter was shown before.
                DuplicateAdapter duplicateAdapter = new DuplicateAdapter(context, activity, callback5, listener5, this.helper, newImageGroups,thumbnailLoader,thumbnailOptions);

                DuplicatePhotoFragment.recyclerView.setAdapter(duplicateAdapter);
                duplicateAdapter.notifyDataSetChanged();

                Context context1 = this.context;
                Activity activity1 = this.activity;

                // A fresh SortController, built from the same context and activity, is used only
                // to show the success popup.
                SortController scanResultsController = new SortController(context1,activity1);

                // The photo popup receives only the PhotoDuplicatesHost. The video and audio
                // branches pass their own listener instead.
                scanResultsController.showLockSuccessPopup(buildAddedMessage(this.photoCount, 0),this.callback,null,null);

            } else if (this.videos != null) {
                this.context.getSharedPreferences("duplicateFileRemoverPref_lotus", Context.MODE_PRIVATE).edit().putBoolean("firstTimeLockVideos_lotus", false).commit();
                VideoDuplicatesHost listener5 = this.listener;
                List<VideoGroup> list2;
                // As with photos, a sort option that matches none of the four constants leaves
                // groups unsorted at its current value.
                if (LockPrefs.getSortOrder(this.context).equalsIgnoreCase(AppState.SORT_SIZE_DESCENDING)) {
                    list2 = AppState.videoGroups;
                    SortController.sortVideosBySizeDescending(list2);
                    DuplicateVideosFragment.groups = list2;
                } else if (LockPrefs.getSortOrder(this.context).equalsIgnoreCase(AppState.SORT_SIZE_ASCENDING)) {
                    list2 = AppState.videoGroups;
                    SortController.sortVideosBySizeAscending(list2);
                    DuplicateVideosFragment.groups = list2;
                } else if (LockPrefs.getSortOrder(this.context).equalsIgnoreCase(AppState.sortDateDesc)) {
                    list2 = AppState.videoGroups;
                    SortController.sortVideosByDateDesc(list2);
                    DuplicateVideosFragment.groups = list2;
                } else if (LockPrefs.getSortOrder(this.context).equalsIgnoreCase(AppState.sortDateAsc)) {
                    list2 = AppState.videoGroups;
                    SortController.sortVideosByDateAsc(list2);
                    DuplicateVideosFragment.groups = list2;
                }

                // The video filter uses selectionState against the known video extensions, with
                // the same key-order and case-insensitive label rules as the photo branch.
                if (DuplicateVideosFragment.selectionState.size() != AppState.videoExtensionSet.size() && DuplicateVideosFragment.selectionState.size() > 0) {
                    ArrayList<VideoGroup> matchingDuplicateGroup2 = new ArrayList<>();

                    for(Map.Entry<String, Boolean> entry : DuplicateVideosFragment.selectionState.entrySet()) {
                        String selectedKey = entry.getKey();

                        for(int i = 0; i < DuplicateVideosFragment.groups.size(); i++) {
                            VideoGroup tempGroup = DuplicateVideosFragment.groups.get(i);
                            if (tempGroup.label.equalsIgnoreCase(selectedKey)) {
                                matchingDuplicateGroup2.add(tempGroup);
                            }
                        }
                    }

                    DuplicateVideosFragment.groups = matchingDuplicateGroup2;
                }

                // Unlike photos, video selection is read from each item's own selected flag, not
                // from the group's checked flag.
                ArrayList<VideoGroup> duplicateGroup22ArrayList = new ArrayList<>();
                AppState.selectedVideos.clear();
                AppState.selectedVideosSize = 0L;
                if (DuplicateVideosFragment.groups != null) {
                    for(int i = 0; i < DuplicateVideosFragment.groups.size(); i++) {
                        VideoGroup duplicateGroup2 = DuplicateVideosFragment.groups.get(i);
                        duplicateGroup2.checked = duplicateGroup2.checked;

                        ArrayList<FileInfo> videoItemArrayList = new ArrayList<>();
                        for(int j = 0; j < duplicateGroup2.items.size(); j++) {
                            FileInfo fileInfo = duplicateGroup2.items.get(j);
                            // The first video in a group keeps whatever selected flag it had, but
                            // it is never added to selectedVideos or to the size total.
                            if (j == 0) {
                                fileInfo.selected = fileInfo.selected;
                                videoItemArrayList.add(fileInfo);
                            } else {
                                // refreshMarkedCount runs once for each later item, selected or
                                // not. Only selected items add their size through
                                // addSelectedVideoSize.
                                if (fileInfo.selected) {
                                    AppState.selectedVideos.add(fileInfo);
                                    AppState.addSelectedVideoSize(fileInfo.size);
                                    listener5.refreshMarkedCount();
                                } else {
                                    listener5.refreshMarkedCount();
                                }

                                fileInfo.selected = fileInfo.selected;
                                videoItemArrayList.add(fileInfo);
                            }
                        }

                        duplicateGroup2.items = videoItemArrayList;
                        duplicateGroup22ArrayList.add(duplicateGroup2);
                    }
                }

                // The video adapter takes the video host first, then the photo and audio hosts.
                VideoDuplicateAdapter videoAdapter = new VideoDuplicateAdapter(this.context, this.activity, listener5, this.callback, this.helper, duplicateGroup22ArrayList, thumbnailLoader, thumbnailOptions);
                DuplicateVideosFragment.recyclerView.setAdapter(videoAdapter);
                videoAdapter.notifyDataSetChanged();

                Context context1 = this.context;
                Activity activity1 = this.activity;

                SortController scanResultsController = new SortController(context1,activity1);

                // The video popup receives only the VideoDuplicatesHost.
                scanResultsController.showLockSuccessPopup(buildAddedMessage(this.videoCount, 1),null,this.listener,null);


            } else if (this.audios != null) {
                // The audio branch follows the video pattern: it writes its own first-time key,
                // sorts AppState.audioGroups and filters by checkedState.
                this.context.getSharedPreferences("duplicateFileRemoverPref_lotus", Context.MODE_PRIVATE).edit().putBoolean("firstTimeLockAudios_lotus", false).commit();
                AudioDuplicatesHost helper4 = this.helper;
                List<DuplicateGroup> list3;
                if (LockPrefs.getSortOrder(this.context).equalsIgnoreCase(AppState.SORT_SIZE_DESCENDING)) {
                    list3 = AppState.audioGroups;
                    SortController.sortAudiosBySizeDescending(list3);
                    DuplicateAudioFragment.groups = list3;
                } else if (LockPrefs.getSortOrder(this.context).equalsIgnoreCase(AppState.SORT_SIZE_ASCENDING)) {
                    list3 = AppState.audioGroups;
                    SortController.sortAudiosBySizeAscending(list3);
                    DuplicateAudioFragment.groups = list3;
                } else if (LockPrefs.getSortOrder(this.context).equalsIgnoreCase(AppState.sortDateDesc)) {
                    list3 = AppState.audioGroups;
                    SortController.sortAudiosByDateDesc(list3);
                    DuplicateAudioFragment.groups = list3;
                } else if (LockPrefs.getSortOrder(this.context).equalsIgnoreCase(AppState.sortDateAsc)) {
                    list3 = AppState.audioGroups;
                    SortController.sortAudiosByDateAsc(list3);
                    DuplicateAudioFragment.groups = list3;
                }

                // Filtering applies only when checkedState is non-empty and its size differs from
                // the number of known audio extensions.
                if (DuplicateAudioFragment.checkedState.size() != AppState.audioExtensionSet.size() && DuplicateAudioFragment.checkedState.size() > 0) {
                    ArrayList<DuplicateGroup> matchingDuplicateGroups = new ArrayList<>();

                    for(Map.Entry<String, Boolean> stringBooleanEntry : DuplicateAudioFragment.checkedState.entrySet()) {
                        String selectedKey = stringBooleanEntry.getKey();

                        for(int i = 0; i < DuplicateAudioFragment.groups.size(); i++) {
                            DuplicateGroup tempGroup = DuplicateAudioFragment.groups.get(i);
                            if (tempGroup.label.equalsIgnoreCase(selectedKey)) {
                                matchingDuplicateGroups.add(tempGroup);
                            }
                        }
                    }

                    DuplicateAudioFragment.groups = matchingDuplicateGroups;
                }

                Context context23 = this.context;
                Activity activity23 = this.activity;
                PhotoDuplicatesHost callback23 = this.callback;
                VideoDuplicatesHost listener23 = this.listener;

                // Audio selection totals are reset here before being recounted from the groups
                // below.
                ArrayList<DuplicateGroup> duplicateGroupArrayList = new ArrayList<>();
                AppState.selectedAudios.clear();
                AppState.selectedAudiosSize = 0L;

                if (DuplicateAudioFragment.groups != null) {
                    for(int i = 0; i < DuplicateAudioFragment.groups.size(); i++) {
                        DuplicateGroup duplicateGroup = DuplicateAudioFragment.groups.get(i);
                        duplicateGroup.checked = duplicateGroup.checked;

                        ArrayList<AudioItem> audioItemArrayList = new ArrayList<>();

                        for(int j = 0; j < duplicateGroup.items.size(); j++) {
                            AudioItem audio = duplicateGroup.items.get(j);
                            // The first audio in each group is kept but never counted; later ones
                            // count only when their own selected flag is set.
                            if (j == 0) {
                                audio.selected = audio.selected;
                                audioItemArrayList.add(audio);
                            } else {
                                if (audio.selected) {
                                    AppState.selectedAudios.add(audio);
                                    AppState.addSelectedAudioSize(audio.size);
                                    // updateAudioMarkedCount runs for every later item, whether or
                                    // not it is selected.
                                    helper4.updateAudioMarkedCount();
                                } else {
                                    helper4.updateAudioMarkedCount();
                                }

                                audio.selected = audio.selected;
                                audioItemArrayList.add(audio);
                            }
                        }

                        duplicateGroup.items = audioItemArrayList;
                        duplicateGroupArrayList.add(duplicateGroup);
                    }
                }

                // The audio adapter takes the audio host first, followed by the photo and video
                // hosts.
                AudioDuplicateAdapter audioAdapter = new AudioDuplicateAdapter(context23, activity23, helper4, callback23, listener23, duplicateGroupArrayList, thumbnailLoader, thumbnailOptions);
                DuplicateAudioFragment.recyclerView.setAdapter(audioAdapter);
                audioAdapter.notifyDataSetChanged();

                Context context1 = this.context;
                Activity activity1 = this.activity;

                SortController scanResultsController = new SortController(context1,activity1);

                // The audio popup receives only the AudioDuplicatesHost.
                scanResultsController.showLockSuccessPopup(buildAddedMessage(this.audioCount, 2),null,null,this.helper);


            }

        }

    }
}
