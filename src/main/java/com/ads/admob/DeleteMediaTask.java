/*
 * Deletes the files a user marked on one duplicate-group screen, then rebuilds that screen's list
 * and shows how much space was regained. The file lists and group lists come in through the
 * constructor. Only the first non-null file list is processed, in the order images, videos, audio,
 * documents, others, and the same order picks the branch in both doInBackground and onPostExecute.
 * onPreExecute shows a blocking progress dialog. doInBackground deletes each matching file and
 * removes it from its group. onPostExecute re-sorts and filters the shared static group lists,
 * rebuilds the global selection, installs a fresh adapter and opens the result popup.
 */
package com.ads.admob;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Because each method uses an else-if chain, a later non-null file list passed with an earlier one
 * is ignored. The group list for the processed kind must be non-null for doInBackground to run,
 * and that kind's listener is called back once for every non-first item in onPostExecute.
 */
public class DeleteMediaTask extends AsyncTask<Void, Void, Void> {
    /**
     * There is one listener per kind. onPostExecute calls back the listener of the processed kind
     * and hands it to that kind's adapter and popup; some adapters also receive the listeners of
     * other kinds.
     */
    public Context context; public Activity activity; public PhotoDuplicatesHost imageListener; public VideoDuplicatesHost videoListener; public AudioDuplicatesHost audioListener;
    public DocumentDuplicatesHost documentListener; public OtherDuplicatesHost otherMediaListener; public String message; public ProgressDialog progressDialog;
    public ArrayList<ImageItem> files; public ArrayList<FileInfo> videoFiles; public ArrayList<AudioItem> audioFiles; public ArrayList<DocumentItem> similarPhotoFiles;
    public ArrayList<IgnoredFile> otherMediaFiles; public List<ImageGroup> finalgroups; public List<VideoGroup> videoGroups; public List<DuplicateGroup> audioGroups;
    public List<DocumentGroup> documentsGroups; public List<OtherGroup> otherMediaGroups;
    /**
     * These counts are taken once in the constructor and stay 0 when a list is null. They decide
     * the singular or plural popup title and give the number shown in it. size is the regained
     * amount passed in by the caller; it is not recomputed from what this task deletes.
     */
    public int imgSize = 0, videoSize = 0, audioSize = 0, similarImageSize = 0, otherMediaSize = 0; public long size;
    public ThumbnailLoader thumbnailLoader; public ThumbnailOptions thumbnailOptions;

    /**
     * Only references are stored, never copies, so the group lists that doInBackground edits are
     * the caller's own list objects.
     */
    public DeleteMediaTask(Context context, Activity activity, PhotoDuplicatesHost imageListener, VideoDuplicatesHost videoListener, AudioDuplicatesHost audioListener,
                           DocumentDuplicatesHost documentListener, OtherDuplicatesHost otherMediaFileListener, String message, ArrayList<ImageItem> files,
                           ArrayList<FileInfo> videoFiles, ArrayList<AudioItem> audioFiles, ArrayList<DocumentItem> similarFiles, ArrayList<IgnoredFile> otherFiles,
                           long size, List<ImageGroup> finalgroups, List<VideoGroup> videoGroups, List<DuplicateGroup> audioGroups,
                           List<DocumentGroup> documentsGroups, List<OtherGroup> otherMediaGroups) {
        this.context = context; this.activity = activity; this.message = message; this.size = size; this.files = files;
        if (files != null) {
            imgSize = files.size();
        }

        this.videoFiles = videoFiles;
        if (videoFiles != null) {
            videoSize = videoFiles.size();
        }
        this.audioFiles = audioFiles;
        if (audioFiles != null) {
            audioSize = audioFiles.size();
        }
        this.similarPhotoFiles = similarFiles;
        if (similarFiles!=null) {
            similarImageSize = similarFiles.size();
        }

        this.otherMediaFiles = otherFiles;
        if (otherFiles!=null) {
            otherMediaSize = otherFiles.size();
        }

        this.finalgroups = finalgroups;
        this.videoGroups = videoGroups;
        this.audioGroups = audioGroups;
        this.documentsGroups = documentsGroups;
        this.otherMediaGroups = otherMediaGroups;
        // The loader and options are read from AppState once, here, and later passed to whichever
        // adapter onPostExecute builds.
        thumbnailLoader =  AppState.getThumbnailLoader();
        thumbnailOptions =  AppState.getThumbnailOptions();

        this.imageListener = imageListener;
        this.videoListener = videoListener;
        this.audioListener = audioListener;
        this.documentListener = documentListener;
        this.otherMediaListener = otherMediaFileListener;

    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        // This runs on the main thread before doInBackground starts, so the loader binding and the
        // dialog are in place before any file is deleted.
        AppState.bindHandler(thumbnailLoader, activity);

        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(message);
        // The dialog is not cancelable, so the user can't close it mid-deletion; only
        // onPostExecute dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.show();

    }

    @Override
    public Void doInBackground(Void... voids) {

        // Only one kind is handled per task: when files is non-null, the video, audio, document
        // and other lists are skipped even if they are also non-null.
        if (files!=null){
            List<ImageGroup> groups = finalgroups;
            // Each selected item names its group through groupIndex, which is 1-based: groupIndex
            // 3 reads groups.get(2). Inside that group the entry is found by comparing index
            // values, not object identity, so a selected copy of an item still matches the stored
            // entry.
            for (int i=0; i<files.size(); i++){
                ImageItem fileItem = files.get(i);
                int imgTag = fileItem.groupIndex;
                int fileItemTagImage = fileItem.index;
                Log.e("RDFR", "Image tag: " + imgTag);
                // A groupIndex of 0 or one past the end of groups throws
                // IndexOutOfBoundsException. It is caught here per item, so only that one
                // selection is skipped and the loop goes on with the next item.
                try {
                    // Getting the specific group.
                    ImageGroup imgGrp = groups.get(imgTag - 1);
                    Log.e("RDFR", "Group tag: " + imgGrp.sortOrder);
                    List<ImageItem> imgGrpSubFileList = imgGrp.items;

                    ArrayList<String> mFiles = new ArrayList<>();

                    for (int j=0; j<imgGrpSubFileList.size(); j++){
                        ImageItem imgobj = imgGrpSubFileList.get(j);
                        // On a match, the file is deleted through AppState.deleteFile with both
                        // the activity and the context. It is then removed from the group's own
                        // item list, so the group no longer holds it.
                        if (imgobj.index == fileItemTagImage) {
                            String imgPath = imgobj.path;
                            Log.e("deletePhotosByPosition", "---asdfasd-----"+imgPath);
                            AppState.deleteFile(activity,context,imgPath);
                            imgGrpSubFileList.remove(imgobj);
                        }
                    }
                    imgGrp.items = imgGrpSubFileList;
                    imgGrp.checked = imgGrp.checked;

                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        } else if (videoFiles!=null){
            List<VideoGroup> vidGroups = videoGroups;
            for (int i=0; i<videoFiles.size(); i++){
                FileInfo vidFileItem = videoFiles.get(i);
                // This is the same 1-based lookup as for images: groupIndex 1 reads
                // vidGroups.get(0).
                int videoTag = vidFileItem.groupIndex;
                int fileItemTagVideo = vidFileItem.mediaType;
                Log.e("RDFR", "Video tag: " + videoTag);
                // Getting the specific group.
                VideoGroup vidGrp = vidGroups.get(videoTag - 1);
                Log.e("RDFR", "Video group tag: " + vidGrp.sortOrder);
                List<FileInfo> vidGrpSubFileList = vidGrp.items;

                ArrayList<String> mFiles = new ArrayList<>();

                for (int j=0; j<vidGrpSubFileList.size(); j++){
                    FileInfo vidStaticFileObject = vidGrpSubFileList.get(j);
                    // Videos are matched on mediaType instead of index. Every entry in the group
                    // whose mediaType equals the selected item's mediaType is deleted and removed.
                    if (vidStaticFileObject.mediaType == fileItemTagVideo) {
                        AppState.deleteFile(activity,context,vidStaticFileObject.path);
                        vidGrpSubFileList.remove(vidStaticFileObject);
                    }
                }

                vidGrp.items = vidGrpSubFileList;
                vidGrp.checked = vidGrp.checked;

            }
        } else if (audioFiles!=null){
            List<DuplicateGroup> audGroups = audioGroups;
            for (int i=0; i<audioFiles.size(); i++){
                AudioItem audFileItem = audioFiles.get(i);
                int audioTag = audFileItem.groupIndex;
                int fileItemTagAudio = audFileItem.index;
                // The audio, document and other branches repeat the image steps. They take the
                // 1-based groupIndex into their group list, then match on index inside the group,
                // deleting and removing each match.
                DuplicateGroup audGrp = audGroups.get(audioTag - 1);
                List<AudioItem> audGrpSubFileList = audGrp.items;

                ArrayList<String> mFiles = new ArrayList<>();

                for (int j=0; j<audGrpSubFileList.size(); j++){
                    AudioItem audStaticFileObject = audGrpSubFileList.get(j);
                    if (audStaticFileObject.index == fileItemTagAudio) {
                        AppState.deleteFile(activity,context,audStaticFileObject.path);
                        audGrpSubFileList.remove(audStaticFileObject);
                    }
                }
                audGrp.items = audGrpSubFileList;
                audGrp.checked = audGrp.checked;

            }
        } else if (similarPhotoFiles!=null){
            List<DocumentGroup> simPhoGroups = documentsGroups;
            for (int i=0; i<similarPhotoFiles.size(); i++){
                DocumentItem simPhoFileItem = similarPhotoFiles.get(i);
                int similarTag = simPhoFileItem.groupIndex;
                int fileItemTagSimilar = simPhoFileItem.index;
                // similarPhotoFiles holds DocumentItem entries and is paired with documentsGroups.
                // Its count, similarImageSize, later titles the document popup.
                DocumentGroup simPhoGrp = simPhoGroups.get(similarTag - 1);
                List<DocumentItem> simPhoSubFileList = simPhoGrp.items;

                ArrayList<String> mFiles = new ArrayList<>();

                for (int j=0; j<simPhoSubFileList.size(); j++){
                    DocumentItem simPhoStaticFileObject = simPhoSubFileList.get(j);
                    if (simPhoStaticFileObject.index == fileItemTagSimilar) {
                        AppState.deleteFile(activity,context,simPhoStaticFileObject.path);
                        simPhoSubFileList.remove(simPhoStaticFileObject);
                    }
                }
                simPhoGrp.items = simPhoSubFileList;
                simPhoGrp.checked = simPhoGrp.checked;
            }
        } else if (otherMediaFiles!=null){
            List<OtherGroup> otherMedGroups = otherMediaGroups;
            for (int i=0; i<otherMediaFiles.size(); i++){
                IgnoredFile otherMedFileItem = otherMediaFiles.get(i);
                int otherTag = otherMedFileItem.groupIndex;
                int fileItemTagOther = otherMedFileItem.index;
                OtherGroup otherMedGrp = otherMedGroups.get(otherTag - 1);
                List<IgnoredFile> otherMedSubFileList = otherMedGrp.items;

                ArrayList<String> mFiles = new ArrayList<>();

                for (int j=0; j<otherMedSubFileList.size(); j++){
                    IgnoredFile otherMedStaticFileObject = otherMedSubFileList.get(j);
                    if (otherMedStaticFileObject.index == fileItemTagOther) {
                        AppState.deleteFile(activity,context,otherMedStaticFileObject.path);
                        otherMedSubFileList.remove(otherMedStaticFileObject);
                    }
                }
                otherMedGrp.items = otherMedSubFileList;
                otherMedGrp.checked = otherMedGrp.checked;
            }
        }

        // Nothing is returned; the results are the deleted files and the edited group lists.
        return null;
    }

    @Override
    public void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // All refreshing sits inside this check. If the dialog is no longer showing when the task
        // ends, no list is rebuilt and no popup appears.
        if (progressDialog.isShowing()) {
            // An IllegalArgumentException from dismiss is only logged, so the list refresh below
            // still runs.
            try {
                progressDialog.dismiss();
            } catch (IllegalArgumentException e) {
                e.printStackTrace(); }

            if (files != null) {
                PhotoDuplicatesHost listener = imageListener;

                // The saved sort order is applied to AppState.photoGroups in place, and that list
                // becomes the fragment's list. If the order matches none of the four values, the
                // fragment keeps its current list unsorted.
                if ((LockPrefs.getSortOrder(context).equalsIgnoreCase(AppState.sortDateAsc))) {
                    List<ImageGroup> groups = AppState.photoGroups;
                    SortController.sortImagesByDateAsc(groups);
                    DuplicatePhotoFragment.allGroups = groups;
                } else if ((LockPrefs.getSortOrder(context).equalsIgnoreCase(AppState.sortDateDesc))) {
                    List<ImageGroup> groups = AppState.photoGroups;
                    SortController.sortImagesByDateDesc(groups);
                    DuplicatePhotoFragment.allGroups = groups;
                } else if ((LockPrefs.getSortOrder(context).equalsIgnoreCase(AppState.sortNameDesc))) {
                    List<ImageGroup> groups = AppState.photoGroups;
                    SortController.sortImagesByNameDesc(groups);
                    DuplicatePhotoFragment.allGroups = groups;
                } else if ((LockPrefs.getSortOrder(context).equalsIgnoreCase(AppState.sortNameAsc))) {
                    List<ImageGroup> groups = AppState.photoGroups;
                    SortController.sortImagesByNameAsc(groups);
                    DuplicatePhotoFragment.allGroups = groups;
                }

                // This is the label filter. It runs only when checkedStates is non-empty and its
                // size differs from the number of known photo extensions. It then keeps just the
                // groups whose label equals a map key, ignoring case; the Boolean values are not
                // read. Example: with five extensions and keys {jpg, png}, only the jpg and png
                // groups remain. With zero keys or five keys, the sorted list is used unfiltered.
                if ((DuplicatePhotoFragment.checkedStates.size()!=((HashSet) AppState.photoExtensionSet).size())&&(DuplicatePhotoFragment.checkedStates.size()>0)){
                    List<ImageGroup> resultGroups = new ArrayList<>();
                    Set<Map.Entry<String, Boolean>> entrySet = DuplicatePhotoFragment.checkedStates.entrySet();
                    // The result is ordered first by the map's entry order and then by group
                    // position, so the filtered list can differ from the sort just applied.
                    for (Map.Entry<String, Boolean> pair : entrySet){
                        String tag = pair.getKey();
                        for (int j = 0; j<DuplicatePhotoFragment.allGroups.size(); j++) {
                            ImageGroup group = DuplicatePhotoFragment.allGroups.get(j);

                            if (group.label.equalsIgnoreCase(tag)){
                                resultGroups.add(group);
                            }
                        }
                    }
                    DuplicatePhotoFragment.allGroups = resultGroups;
                }

                Context context1 = context;
                Activity activity1 = activity;

                List<ImageGroup> groups = DuplicatePhotoFragment.allGroups;
                ArrayList<ImageGroup> groupList = new ArrayList<>();
                // The global image selection is rebuilt from scratch in the loop below. It is
                // emptied first so that entries from before the deletion are not counted again.
                AppState.selectedImages.clear();
                AppState.selectedImagesSize = 0;

                // Each group is added to groupList with a new item list. Item 0 is always
                // unselected and never added. Every other item takes the group's checked flag, and
                // when that flag is true it is added to the selection along with its size.
                // Example: a checked group of three items adds items 1 and 2 and calls finish
                // twice; an unchecked group of three adds nothing but still calls finish twice.
                if (groups != null) {
                    for (int i = 0; i < groups.size(); i++) {
                        ImageGroup group = groups.get(i);
                        group.checked = group.checked;
                        List<ImageItem> subFiles = group.items;
                        List<ImageItem> subFiles2 = new ArrayList<>();
                        for (int k = 0; k < subFiles.size(); k++) {
                            ImageItem subItem = subFiles.get(k);
                            if (k == 0) subItem.selected = false;
                            else {
                                if (group.checked) {
                                    AppState.selectedImages.add(subItem);
                                    AppState.addSelectedImageSize(subItem.size);
                                    listener.finish();
                                } else {
                                    listener.finish();
                                }
                                subItem.selected = group.checked;
                            }
                            subFiles2.add(subItem);
                        }
                        group.items = subFiles2;
                        groupList.add(group);
                    }
                }
                // A fresh adapter over groupList replaces the old one on DuplicatePhotoFragment's
                // static RecyclerView, so that view must already exist when the task finishes.
                RecyclerView.Adapter duplicatePhotoAdapter = new DuplicateAdapter(context1, activity1, listener, videoListener, audioListener,
                        groupList, thumbnailLoader, thumbnailOptions);
                DuplicatePhotoFragment.recyclerView.setAdapter(duplicatePhotoAdapter);
                duplicatePhotoAdapter.notifyDataSetChanged();
                String titleName = null;

                SortController popupSuccessfullyDelete = new SortController(context, activity);
                // The singular title is used only for exactly one file. For example, imgSize 4
                // gives imagesCleanedTitle followed by 4.
                if (imgSize==1) {titleName = AppState.imageCleanedTitle +imgSize;}
                else {titleName = AppState.imagesCleanedTitle +imgSize;}
                // size is formatted into a builder that already starts with regainedSizePrefix.
                // Only the first of the five listener slots, the photo one, is filled; the last
                // argument is the file count.
                popupSuccessfullyDelete.showMemoryRegainedPopup(titleName, TimeFormatter.format(size, new StringBuilder().append(AppState.regainedSizePrefix)), listener, null, null, null, null, imgSize);
            } else if (videoFiles != null) {
                VideoDuplicatesHost listener = videoListener;

                // This is the same sort as the image branch, applied in place to
                // AppState.videoGroups, which then becomes DuplicateVideosFragment.groups. When no
                // stored order matches, the fragment keeps its current list.
                if ((LockPrefs.getSortOrder(context).equalsIgnoreCase(AppState.sortDateAsc))) {
                    List<VideoGroup> groups = AppState.videoGroups;
                    SortController.sortVideosByDateAsc(groups);
                    DuplicateVideosFragment.groups = groups;
                } else if ((LockPrefs.getSortOrder(context).equalsIgnoreCase(AppState.sortDateDesc))) {
                    List<VideoGroup> groups = AppState.videoGroups;
                    SortController.sortVideosByDateDesc(groups);
                    DuplicateVideosFragment.groups = groups;
                } else if ((LockPrefs.getSortOrder(context).equalsIgnoreCase(AppState.sortNameDesc))) {
                    List<VideoGroup> groups = AppState.videoGroups;
                    SortController.sortVideosByNameDesc(groups);
                    DuplicateVideosFragment.groups = groups;
                } else if ((LockPrefs.getSortOrder(context).equalsIgnoreCase(AppState.sortNameAsc))) {
                    List<VideoGroup> groups = AppState.videoGroups;
                    SortController.sortVideosByNameAsc(groups);
                    DuplicateVideosFragment.groups = groups;
                }

                // This is the image branch's label filter, keyed by the entries of
                // DuplicateVideosFragment.selectionState and compared against the size of the
                // video extension set.
                if ((DuplicateVideosFragment.selectionState.size()!=((HashSet) AppState.videoExtensionSet).size())&&(DuplicateVideosFragment.selectionState.size()>0)){
                    List<VideoGroup> resultGroups = new ArrayList<>();
                    Set<Map.Entry<String, Boolean>> entrySet = DuplicateVideosFragment.selectionState.entrySet();
                    for (Map.Entry<String, Boolean> pair : entrySet){
                        String tag = pair.getKey();
                        for (int j = 0; j<DuplicateVideosFragment.groups.size(); j++) {
                            VideoGroup group = DuplicateVideosFragment.groups.get(j);

                            if (group.label.equalsIgnoreCase(tag)){
                                resultGroups.add(group);
                            }
                        }
                    }
                    DuplicateVideosFragment.groups = resultGroups;
                }

                Context context1 = context;
                Activity activity1 = activity;

                List<VideoGroup> groups = DuplicateVideosFragment.groups;

                ArrayList<VideoGroup> groupList = new ArrayList<>();

                AppState.selectedVideos.clear();
                AppState.selectedVideosSize=0;

                // Unlike the image branch, each item keeps its own selected flag here. Item 0 is
                // never added. Each other item is added with its size only if it is already
                // selected, and refreshMarkedCount fires once for every non-first item either way.
                if (groups != null) {
                    for (int i = 0; i < groups.size(); i++) {
                        VideoGroup group = groups.get(i);
                        group.checked = group.checked;
                        List<FileInfo> subFiles = group.items;
                        List<FileInfo> subFiles2 = new ArrayList<>();

                        for (int k = 0; k < subFiles.size(); k++) {
                            FileInfo subItem = subFiles.get(k);
                            if (k == 0) subItem.selected = subItem.selected;
                            else if (subItem.selected) {
                                AppState.selectedVideos.add(subItem);
                                AppState.addSelectedVideoSize(subItem.size);
                                listener.refreshMarkedCount();
                            } else {
                                listener.refreshMarkedCount();
                            }
                            subItem.selected = subItem.selected;
                            subFiles2.add(subItem);
                        }
                        group.items = subFiles2;
                        groupList.add(group);
                    }
                }
                // The video adapter is also given the image and audio listeners and replaces the
                // adapter on DuplicateVideosFragment's static RecyclerView.
                RecyclerView.Adapter duplicateVideoAdapter = new VideoDuplicateAdapter(context1, activity1, listener, imageListener, audioListener,
                        groupList, thumbnailLoader, thumbnailOptions);
                DuplicateVideosFragment.recyclerView.setAdapter(duplicateVideoAdapter);
                duplicateVideoAdapter.notifyDataSetChanged();
                String titleName2 = null;

                SortController popupSuccessfullyDelete = new SortController(context, activity);
                if (videoSize==1) {titleName2 = AppState.videoCleanedTitle +videoSize;
                } else {titleName2 = AppState.videosCleanedTitle +videoSize;}
                // Only the second of the five listener slots, the video one, is filled, and
                // videoSize gives both the title count and the last argument.
                popupSuccessfullyDelete.showMemoryRegainedPopup(titleName2, TimeFormatter.format(size, new StringBuilder().append(AppState.regainedSizePrefix)), null, listener, null, null, null, videoSize);

            } else if (audioFiles != null) {
                AudioDuplicatesHost listener = audioListener;

                // This is the same sort on AppState.audioGroups, published as
                // DuplicateAudioFragment.groups. The filter below is keyed by
                // DuplicateAudioFragment.checkedState.
                if ((LockPrefs.getSortOrder(context).equalsIgnoreCase(AppState.sortDateAsc))) {
                    List<DuplicateGroup> groups = AppState.audioGroups;
                    SortController.sortAudiosByDateAsc(groups);
                    DuplicateAudioFragment.groups = groups;
                } else if ((LockPrefs.getSortOrder(context).equalsIgnoreCase(AppState.sortDateDesc))) {
                    List<DuplicateGroup> groups = AppState.audioGroups;
                    SortController.sortAudiosByDateDesc(groups);
                    DuplicateAudioFragment.groups = groups;
                } else if ((LockPrefs.getSortOrder(context).equalsIgnoreCase(AppState.sortNameDesc))) {
                    List<DuplicateGroup> groups = AppState.audioGroups;
                    SortController.sortAudiosByNameDesc(groups);
                    DuplicateAudioFragment.groups = groups;
                } else if ((LockPrefs.getSortOrder(context).equalsIgnoreCase(AppState.sortNameAsc))) {
                    List<DuplicateGroup> groups = AppState.audioGroups;
                    SortController.sortAudiosByNameAsc(groups);
                    DuplicateAudioFragment.groups = groups;
                }

                if ((DuplicateAudioFragment.checkedState.size()!=((HashSet) AppState.audioExtensionSet).size())&&(DuplicateAudioFragment.checkedState.size()>0)){
                    List<DuplicateGroup> resultGroups = new ArrayList<>();
                    Set<Map.Entry<String, Boolean>> entrySet = DuplicateAudioFragment.checkedState.entrySet();
                    for (Map.Entry<String, Boolean> pair : entrySet){
                        String tag = pair.getKey();
                        for (int j = 0; j<DuplicateAudioFragment.groups.size(); j++) {
                            DuplicateGroup group = DuplicateAudioFragment.groups.get(j);

                            if (group.label.equalsIgnoreCase(tag)){
                                resultGroups.add(group);
                            }
                        }
                    }
                    DuplicateAudioFragment.groups = resultGroups;
                }

                Context context1 = context;
                Activity activity1 = activity;

                List<DuplicateGroup> groups = DuplicateAudioFragment.groups;

                ArrayList<DuplicateGroup> groupList = new ArrayList<>();

                // The global audio selection and its size total are reset before the loop below
                // adds back the items that are still selected.
                AppState.selectedAudios.clear();
                AppState.selectedAudiosSize = 0;

                if (groups != null) {
                    for (int i = 0; i < groups.size(); i++) {
                        DuplicateGroup group = groups.get(i);
                        group.checked = group.checked;
                        List<AudioItem> subFiles = group.items;
                        List<AudioItem> subFiles2 = new ArrayList<>();

                        for (int k = 0; k < subFiles.size(); k++) {
                            AudioItem subItem = subFiles.get(k);
                            // The first item keeps its flag and is never added. Other items are
                            // added only if already selected, and updateAudioMarkedCount fires once per
                            // non-first item.
                            if (k == 0) subItem.selected = subItem.selected;
                            else if (subItem.selected) {
                                AppState.selectedAudios.add(subItem);
                                AppState.addSelectedAudioSize(subItem.size);
                                listener.updateAudioMarkedCount();
                            } else {
                                listener.updateAudioMarkedCount();
                            }
                            subItem.selected = subItem.selected;
                            subFiles2.add(subItem);
                        }
                        group.items = subFiles2;
                        groupList.add(group);
                    }
                }
                RecyclerView.Adapter groupAdapter = new AudioDuplicateAdapter(context1, activity1, listener, imageListener,
                        videoListener, groupList, thumbnailLoader, thumbnailOptions);
                DuplicateAudioFragment.recyclerView.setAdapter(groupAdapter);
                groupAdapter.notifyDataSetChanged();
                String titleName3 = null;

                SortController popupSuccessfullyDelete = new SortController(context, activity);
                // The audio titles are built from literal strings rather than AppState constants.
                // An audioSize of 1 picks the singular form.
                if (audioSize==1) {
                    titleName3 = "Duplicate Audio Cleaned: "+audioSize;
                } else {titleName3 = "Duplicate Audios Cleaned: "+audioSize;}
                // Only the third listener slot, the audio one, is filled.
                popupSuccessfullyDelete.showMemoryRegainedPopup(titleName3, TimeFormatter.format(size, new StringBuilder().append(AppState.regainedSizePrefix)), null, null, listener, null, null, audioSize);
            } else if (similarPhotoFiles != null) {
                DocumentDuplicatesHost listener = documentListener;

                // This is the same sort on AppState.documentGroups, published as
                // DocumentStore.groups.
                if ((LockPrefs.getSortOrder(context).equalsIgnoreCase(AppState.sortDateAsc))) {
                    List<DocumentGroup> groups = AppState.documentGroups;
                    SortController.sortDocumentsByDateAsc(groups);
                    DocumentStore.groups = groups;
                } else if ((LockPrefs.getSortOrder(context).equalsIgnoreCase(AppState.sortDateDesc))) {
                    List<DocumentGroup> groups = AppState.documentGroups;
                    SortController.sortDocumentsByDateDesc(groups);
                    DocumentStore.groups = groups;
                } else if ((LockPrefs.getSortOrder(context).equalsIgnoreCase(AppState.sortNameDesc))) {
                    List<DocumentGroup> groups = AppState.documentGroups;
                    SortController.sortDocumentsByNameDesc(groups);
                    DocumentStore.groups = groups;
                } else if ((LockPrefs.getSortOrder(context).equalsIgnoreCase(AppState.sortNameAsc))) {
                    List<DocumentGroup> groups = AppState.documentGroups;
                    SortController.sortDocumentsByNameAsc(groups);
                    DocumentStore.groups = groups;
                }

                // Label filter as in the image branch, keyed by
                // DocumentStore.selectionMap.
                if ((DocumentStore.selectionMap.size()!=((HashSet) AppState.documentExtensionSet).size())&&(DocumentStore.selectionMap.size()>0)){
                    List<DocumentGroup> resultGroups = new ArrayList<>();
                    Set<Map.Entry<String, Boolean>> entrySet = DocumentStore.selectionMap.entrySet();
                    for (Map.Entry<String, Boolean> pair : entrySet){
                        String tag = pair.getKey();
                        for (int j = 0; j<DocumentStore.groups.size(); j++) {
                            DocumentGroup group = DocumentStore.groups.get(j);

                            if (group.label.equalsIgnoreCase(tag)){
                                resultGroups.add(group);
                            }
                        }
                    }
                    Log.e("RDFR", "Size of: "+resultGroups.size());
                    DocumentStore.groups = resultGroups;
                }

                Context context1 = context;
                Activity activity1 = activity;

                List<DocumentGroup> groups = DocumentStore.groups;

                ArrayList<DocumentGroup> groupList = new ArrayList<>();

                // The global document selection and its total are cleared before they are rebuilt
                // from the items that are still selected.
                AppState.selectedDocuments.clear();
                AppState.selectedDocumentsSize = 0;
                // The selection rule is the same as for video and audio: item 0 is skipped, each
                // selected later item is added with its size, and updateMarkedCount runs once for
                // every non-first item.
                if (groups != null) {
                    for (int i = 0; i < groups.size(); i++) {
                        DocumentGroup group = groups.get(i);
                        group.checked = group.checked;
                        List<DocumentItem> subFiles = group.items;
                        List<DocumentItem> subFiles2 = new ArrayList<>();

                        for (int k = 0; k < subFiles.size(); k++) {
                            DocumentItem subItem = subFiles.get(k);
                            if (k == 0) subItem.selected = subItem.selected;
                            else if (subItem.selected) {
                                AppState.selectedDocuments.add(subItem);
                                AppState.addSelectedDocumentSize(subItem.size);
                                listener.updateMarkedCount();
                            } else {
                                listener.updateMarkedCount();
                            }
                            subItem.selected = subItem.selected;
                            subFiles2.add(subItem);
                        }
                        group.items = subFiles2;
                        groupList.add(group);
                    }
                }

                // The document adapter gets only the document listener and replaces the adapter on
                // DocumentStore's static RecyclerView.
                RecyclerView.Adapter documentGroupAdapter = new DocumentGroupAdapter(context1, activity1, listener,
                        groupList, thumbnailLoader, thumbnailOptions);
                DocumentStore.recyclerView.setAdapter(documentGroupAdapter);
                documentGroupAdapter.notifyDataSetChanged();
                String titleName4 = null;

                SortController popupSuccessfullyDelete = new SortController(context, activity);
                // The count comes from similarPhotoFiles, the document list, so one deleted
                // document gives the singular title.
                if (similarImageSize==1) {
                    titleName4 = AppState.documentCleanedTitle +similarImageSize;
                } else {titleName4 = AppState.documentsCleanedTitle +similarImageSize;}
                // Only the fourth listener slot, the document one, is filled.
                popupSuccessfullyDelete.showMemoryRegainedPopup(titleName4, TimeFormatter.format(size, new StringBuilder().append(AppState.regainedSizePrefix)), null, null, null, listener, null, similarImageSize);

            } else if (otherMediaFiles != null) {
                    OtherDuplicatesHost listener = otherMediaListener;

                    // This is the same sort on AppState.otherGroups, published as
                    // OtherStore.groups.
                    if ((LockPrefs.getSortOrder(context).equalsIgnoreCase(AppState.sortDateAsc))) {
                        List<OtherGroup> groups = AppState.otherGroups;
                        SortController.sortOthersByDateAsc(groups);
                        OtherStore.groups = groups;
                    } else if ((LockPrefs.getSortOrder(context).equalsIgnoreCase(AppState.sortDateDesc))) {
                        List<OtherGroup> groups = AppState.otherGroups;
                        SortController.sortOthersByDateDesc(groups);
                        OtherStore.groups = groups;
                    } else if ((LockPrefs.getSortOrder(context).equalsIgnoreCase(AppState.sortNameDesc))) {
                        List<OtherGroup> groups = AppState.otherGroups;
                        SortController.sortOthersByNameDesc(groups);
                        OtherStore.groups = groups;
                    } else if ((LockPrefs.getSortOrder(context).equalsIgnoreCase(AppState.sortNameAsc))) {
                        List<OtherGroup> groups = AppState.otherGroups;
                        SortController.sortOthersByNameAsc(groups);
                        OtherStore.groups = groups;
                    }

                    // The label filter here is keyed by OtherStore.expandedStates and compared
                    // against the size of the extension set for other files; as elsewhere, only
                    // the keys are used.
                    if ((OtherStore.expandedStates.size()!=((HashSet) AppState.otherExtensionSet).size())&&(OtherStore.expandedStates.size()>0)){
                        List<OtherGroup> resultGroups = new ArrayList<>();
                        Set<Map.Entry<String, Boolean>> entrySet = OtherStore.expandedStates.entrySet();
                        for (Map.Entry<String, Boolean> pair : entrySet){
                            String tag = pair.getKey();
                            for (int j = 0; j<OtherStore.groups.size(); j++) {
                                OtherGroup group = OtherStore.groups.get(j);

                                if (group.label.equalsIgnoreCase(tag)){
                                    resultGroups.add(group);
                                }
                            }
                        }
                        OtherStore.groups = resultGroups;
                    }
                    
                    Context context1 = context;
                    Activity activity1 = activity;
                    List<OtherGroup> groups = OtherStore.groups;

                    ArrayList<OtherGroup> groupList = new ArrayList<>();

                    // The selection of other files and its total are reset before the loop below
                    // rebuilds them.
                    AppState.selectedOthers.clear();
                    AppState.selectedOthersSize = 0;
                    // The selection rule is the same as for the document branch, with
                    // updateMarkedCount called on the other-files listener for every non-first
                    // item.
                    if (groups != null) {
                        for (int i = 0; i < groups.size(); i++) {
                            OtherGroup group = groups.get(i);
                            group.checked = group.checked;
                            List<IgnoredFile> subFiles = group.items;
                            List<IgnoredFile> subFiles2 = new ArrayList<>();

                            for (int k = 0; k < subFiles.size(); k++) {
                                IgnoredFile subItem = subFiles.get(k);
                                if (k == 0) subItem.selected = subItem.selected;
                                else if (subItem.selected) {
                                    AppState.selectedOthers.add(subItem);
                                    AppState.addSelectedOtherSize(subItem.size);
                                    listener.updateMarkedCount();
                                } else {
                                    listener.updateMarkedCount();
                                }
                                subItem.selected = subItem.selected;
                                subFiles2.add(subItem);
                            }
                            group.items = subFiles2;
                            groupList.add(group);
                        }
                    }
                // The new adapter over groupList replaces the one on OtherStore's static
                // RecyclerView.
                RecyclerView.Adapter duplicateGroupAdapter4 = new DuplicateGroupAdapter(context1, activity1, listener, groupList,
                        thumbnailLoader, thumbnailOptions);
                    OtherStore.recyclerView.setAdapter(duplicateGroupAdapter4);
                    duplicateGroupAdapter4.notifyDataSetChanged();
                String titleName5 = null;

                SortController popupSuccessfullyDelete = new SortController(context, activity);
                if (otherMediaSize==1) {
                    titleName5 = AppState.otherCleanedTitle +otherMediaSize;
                } else {titleName5 = AppState.othersCleanedTitle +otherMediaSize;}
                // Only the fifth listener slot, the one for other files, is filled, and
                // otherMediaSize gives the count.
                popupSuccessfullyDelete.showMemoryRegainedPopup(titleName5, TimeFormatter.format(size, new StringBuilder().append(AppState.regainedSizePrefix)), null, null, null, null, listener, otherMediaSize);
            }
        }
    }

}
