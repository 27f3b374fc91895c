/*
 * Reorders the grouped duplicate lists for five categories (images, videos, audios, documents and
 * others) and rebuilds each category's RecyclerView adapter from a sort key stored through
 * LockPrefs. It also drives the dialogs for deleting, locking and showing results. The static sort
 * helpers move only the items inside each group and return the same list they were given, so group
 * positions never shift. The refresh methods read each category's groups and RecyclerView from
 * static fields of the fragments and stores, sort them in place and attach a new adapter. Dialog
 * callbacks run when a button is tapped: they change counters in AppState, AppSettings and
 * LockPrefs, then start tasks or activities.
 */
package com.ads.admob;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.lorvitec.aigallery.R;
import com.lorvitec.aigallery.androidgallery.findsimilar.ui.AIScanDisplayDuplicateMediaActivity;
import com.lorvitec.aigallery.androidgallery.findsimilar.ui.AIScanScanningActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Sorts the grouped duplicate lists of each category (images, videos, audios, documents, others)
 * and shows the delete, lock and result dialogs for them. The list methods read and rewrite shared
 * static state in AppState, AppSettings and the list fragments' static fields rather than
 * instance fields.
 */
public class SortController {
    /**
     * Used by the dialog callbacks for preferences, intents and file deletion. refreshAudioList,
     * refreshImageList and refreshVideoList read the stored sort key through this field, not
     * through their own context parameter, so the two can differ if a caller passes another
     * context.
     */
    public Context context;
    /**
     * Owns every dialog built in this class: each AlertDialog.Builder, layout inflater and title
     * string comes from it. The rescan branch of showMemoryRegainedPopup also finishes it.
     */
    public Activity activity;

    /**
     * Both references are stored exactly as given, with no check. Every dialog method relies on
     * activity being live when it runs, because the builders and layout inflation use it directly.
     */
    public SortController(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    // =========================================================
    // OTHERS: Sorting
    // =========================================================

    public static List<OtherGroup> sortOthersByDateDesc(List<OtherGroup> otherGroups) {
        // Sorts each group's items in place, newest last-modified time (dateAdded) first, and
        // returns the same list it was given. A null list throws. Groups keep their own order;
        // only items inside each group move.
        for (int i = 0; i < otherGroups.size(); ++i) {
            // The group's own items list is sorted where it sits. Any adapter already bound to
            // these lists sees the new order on its next bind, even before a new adapter is
            // attached.
            List<IgnoredFile> otherItems = otherGroups.get(i).items;

            // Collections.sort is stable, so two files with equal dates keep the order they
            // already had, for example the order left by an earlier name sort.
            Collections.sort(otherItems, new Comparator<IgnoredFile>() {
                @Override
                public int compare(IgnoredFile path1, IgnoredFile path2) {
                    // path2 is on the left, so the later Date sorts first. For two equal dates
                    // compareTo returns 0 and the stable sort leaves the pair as it was.
                    return new Date(path2.dateAdded).compareTo(new Date(path1.dateAdded));
                }
            });

            otherGroups.get(i).items = otherItems;
        }
        // The same reference the caller passed in comes back. The refresh methods ignore the
        // return value and still see the new order through the static list.
        return otherGroups;
    }

    /**
     * Oldest last-modified time (dateAdded) first, in place. A null list is returned unchanged,
     * unlike the descending variant, which throws.
     */
    public static List<OtherGroup> sortOthersByDateAsc(List<OtherGroup> otherGroupList) {
        // The guard covers only the outer list. A group whose items field is null still makes
        // Collections.sort throw a NullPointerException.
        if (otherGroupList != null) {
            for (int i = 0; i < otherGroupList.size(); ++i) {
                List<IgnoredFile> lst = otherGroupList.get(i).items;

                // An empty group or a group with a single item passes through unchanged, because
                // there is nothing to reorder.
                Collections.sort(lst, new Comparator<IgnoredFile>() {
                    @Override
                    public int compare(IgnoredFile path1, IgnoredFile path2) {
                        // Arguments are in natural order, path1 first, so the earlier Date comes
                        // first. This is the only difference from the descending variant above.
                        return new Date(path1.dateAdded).compareTo(new Date(path2.dateAdded));
                    }
                });

                otherGroupList.get(i).items = lst;
            }
        }
        // For a null input the caller gets null back, so a caller that chains on the result must
        // handle null itself.
        return otherGroupList;
    }

    /**
     * Ascending order of AppState.normalizeName(path), in place. A null list is returned as
     * null.
     */
    public static List<OtherGroup> sortOthersByNameAsc(List<OtherGroup> otherGroupList) {
        // Groups are visited by position with get(i), so the outer list needs cheap indexed access
        // for this pass to stay linear in the number of groups.
        if (otherGroupList != null) {
            for (int i = 0; i < otherGroupList.size(); ++i) {
                List<IgnoredFile> lst = otherGroupList.get(i).items;

                Collections.sort(lst, new Comparator<IgnoredFile>() {
                    @Override
                    public int compare(IgnoredFile path1, IgnoredFile path2) {
                        // Both paths go through AppState.normalizeName before comparison, so order
                        // follows that function's output under compareTo, not the raw path. Two
                        // paths that normalize to the same value count as equal and keep their
                        // prior relative order.
                        return AppState.normalizeName(path1.path).compareTo(AppState.normalizeName(path2.path));
                    }
                });

                otherGroupList.get(i).items = lst;
            }
        }
        // Returns the input reference, whether null or not, after its groups have been reordered
        // in place.
        return otherGroupList;
    }

    /**
     * There is no null guard here, unlike sortOthersByNameAsc: a null list throws on size() before
     * any group is touched.
     */
    public static List<OtherGroup> sortOthersByNameDesc(List<OtherGroup> otherGroups) {
        for (int i = 0; i < otherGroups.size(); ++i) {
            List<IgnoredFile> otherItems = otherGroups.get(i).items;

            Collections.sort(otherItems, new Comparator<IgnoredFile>() {
                @Override
                public int compare(IgnoredFile path1, IgnoredFile path2) {
                    // path2's normalized name is on the left, which reverses the ascending order.
                    // Normalized names "a", "c", "b" come out as "c", "b", "a".
                    return AppState.normalizeName(path2.path).compareTo(AppState.normalizeName(path1.path));
                }
            });

            otherGroups.get(i).items = otherItems;
        }
        // Groups stay in their original positions; only each group's members are reordered.
        return otherGroups;
    }

    // =========================================================
    // IMAGES: Sorting
    // =========================================================

    public static List<ImageGroup> sortImagesByDateDesc(List<ImageGroup> imageGroups) {
        // imageGroups must be non-null, since size() is called with no check. An empty outer list
        // returns at once with nothing sorted.
        for (int i = 0; i < imageGroups.size(); ++i) {
            List<ImageItem> imageItems = imageGroups.get(i).items;

            Collections.sort(imageItems, new Comparator<ImageItem>() {
                @Override
                public int compare(ImageItem path1, ImageItem path2) {
                    // The later Date sorts first because path2 is the receiver of compareTo.
                    return new Date(path2.dateAdded).compareTo(new Date(path1.dateAdded));
                }
            });

            imageGroups.get(i).items = imageItems;
        }
        // The caller's list comes back with each group's items reordered.
        return imageGroups;
    }

    /**
     * Null-tolerant counterpart of sortImagesByDateDesc: null comes back as null, and empty groups
     * are skipped over without error.
     */
    public static List<ImageGroup> sortImagesByDateAsc(List<ImageGroup> imageGroupList) {
        if (imageGroupList != null) {
            for (int i = 0; i < imageGroupList.size(); ++i) {
                List<ImageItem> lst = imageGroupList.get(i).items;
                // Sorting happens on the group's live list, so this must not run while another
                // thread iterates the same items.
                Collections.sort(lst, new Comparator<ImageItem>() {
                    @Override
                    public int compare(ImageItem path1, ImageItem path2) {
                        // The earlier Date wins. For example, an item dated a day before another
                        // is placed ahead of it.
                        return new Date(path1.dateAdded).compareTo(new Date(path2.dateAdded));
                    }
                });

                imageGroupList.get(i).items = lst;
            }
        }
        return imageGroupList;
    }

    /**
     * Null-safe only for the outer list. Each group's items and each item's path must be non-null
     * for normalizeName and compareTo to run.
     */
    public static List<ImageGroup> sortImagesByNameAsc(List<ImageGroup> imageGroupList) {
        if (imageGroupList != null) {
            for (int i = 0; i < imageGroupList.size(); ++i) {
                List<ImageItem> lst = imageGroupList.get(i).items;

                Collections.sort(lst, new Comparator<ImageItem>() {
                    @Override
                    public int compare(ImageItem path1, ImageItem path2) {
                        // The ordering depends entirely on what AppState.normalizeName returns for
                        // each path. Changing that function reorders every name-sorted list in all
                        // five categories.
                        return AppState.normalizeName(path1.path).compareTo(AppState.normalizeName(path2.path));
                    }
                });

                imageGroupList.get(i).items = lst;
            }
        }
        return imageGroupList;
    }

    /**
     * No null check, so a null list throws at once. The result is the same list reference,
     * reordered group by group.
     */
    public static List<ImageGroup> sortImagesByNameDesc(List<ImageGroup> imageGroups) {
        for (int i = 0; i < imageGroups.size(); ++i) {
            List<ImageItem> imageItems = imageGroups.get(i).items;

            Collections.sort(imageItems, new Comparator<ImageItem>() {
                @Override
                public int compare(ImageItem path1, ImageItem path2) {
                    // The reversed argument order turns the ascending name comparison into
                    // descending.
                    return AppState.normalizeName(path2.path).compareTo(AppState.normalizeName(path1.path));
                }
            });

            imageGroups.get(i).items = imageItems;
        }
        return imageGroups;
    }

    // =========================================================
    // VIDEOS: Sorting
    // =========================================================

    public static List<VideoGroup> sortVideosByDateDesc(List<VideoGroup> videoGroups) {
        // Same pattern as the image helper, over FileInfo items. Throws on a null list because
        // there is no guard.
        for (int i = 0; i < videoGroups.size(); ++i) {
            List<FileInfo> videoItems = videoGroups.get(i).items;

            Collections.sort(videoItems, new Comparator<FileInfo>() {
                @Override
                public int compare(FileInfo path1, FileInfo path2) {
                    // The later Date comes first, because path2 is on the left of compareTo.
                    return new Date(path2.dateAdded).compareTo(new Date(path1.dateAdded));
                }
            });

            videoGroups.get(i).items = videoItems;
        }
        return videoGroups;
    }

    /**
     * The null check makes this safe to call before the video groups have been filled. Null goes
     * back to the caller unchanged.
     */
    public static List<VideoGroup> sortVideosByDateAsc(List<VideoGroup> videoGroups) {
        if (videoGroups != null) {
            for (int i = 0; i < videoGroups.size(); ++i) {
                List<FileInfo> lst = videoGroups.get(i).items;

                Collections.sort(lst, new Comparator<FileInfo>() {
                    @Override
                    public int compare(FileInfo path1, FileInfo path2) {
                        // Ascending: path1's Date is compared against path2's.
                        return new Date(path1.dateAdded).compareTo(new Date(path2.dateAdded));
                    }
                });

                videoGroups.get(i).items = lst;
            }
        }
        return videoGroups;
    }

    /**
     * Each video group is sorted separately by normalized path name. The relative order of the
     * groups is left alone.
     */
    public static List<VideoGroup> sortVideosByNameAsc(List<VideoGroup> videoGroups) {
        if (videoGroups != null) {
            for (int i = 0; i < videoGroups.size(); ++i) {
                List<FileInfo> lst = videoGroups.get(i).items;

                Collections.sort(lst, new Comparator<FileInfo>() {
                    @Override
                    public int compare(FileInfo path1, FileInfo path2) {
                        // Equal normalized names compare as 0, so the stable sort keeps those
                        // files in their previous order.
                        return AppState.normalizeName(path1.path).compareTo(AppState.normalizeName(path2.path));
                    }
                });

                videoGroups.get(i).items = lst;
            }
        }
        return videoGroups;
    }

    /**
     * A null list throws on size(); callers must pass the initialized group list.
     */
    public static List<VideoGroup> sortVideosByNameDesc(List<VideoGroup> videoGroups) {
        for (int i = 0; i < videoGroups.size(); ++i) {
            List<FileInfo> videoItems = videoGroups.get(i).items;

            Collections.sort(videoItems, new Comparator<FileInfo>() {
                @Override
                public int compare(FileInfo path1, FileInfo path2) {
                    // Descending by normalized name, because the arguments are reversed.
                    return AppState.normalizeName(path2.path).compareTo(AppState.normalizeName(path1.path));
                }
            });

            videoGroups.get(i).items = videoItems;
        }
        return videoGroups;
    }

    // =========================================================
    // AUDIOS: Sorting
    // =========================================================

    public static List<DuplicateGroup> sortAudiosByDateDesc(List<DuplicateGroup> audioGroups) {
        // The audio groups are DuplicateGroup objects whose items are AudioItem. A null list
        // throws.
        for (int i = 0; i < audioGroups.size(); ++i) {
            List<AudioItem> audioItems = audioGroups.get(i).items;

            Collections.sort(audioItems, new Comparator<AudioItem>() {
                @Override
                public int compare(AudioItem path1, AudioItem path2) {
                    // Newest first: the receiver of compareTo is path2's Date.
                    return new Date(path2.dateAdded).compareTo(new Date(path1.dateAdded));
                }
            });

            audioGroups.get(i).items = audioItems;
        }
        return audioGroups;
    }

    /**
     * Null in, null out. Otherwise each audio group is reordered oldest first.
     */
    public static List<DuplicateGroup> sortAudiosByDateAsc(List<DuplicateGroup> audioGroups) {
        if (audioGroups != null) {
            for (int i = 0; i < audioGroups.size(); ++i) {
                List<AudioItem> lst = audioGroups.get(i).items;

                Collections.sort(lst, new Comparator<AudioItem>() {
                    @Override
                    public int compare(AudioItem path1, AudioItem path2) {
                        // Natural order of the two Dates, so the earlier date comes first.
                        return new Date(path1.dateAdded).compareTo(new Date(path2.dateAdded));
                    }
                });

                audioGroups.get(i).items = lst;
            }
        }
        return audioGroups;
    }

    /**
     * Ascending by AppState.normalizeName of each item's path. A null outer list is returned
     * untouched.
     */
    public static List<DuplicateGroup> sortAudiosByNameAsc(List<DuplicateGroup> audioGroups) {
        if (audioGroups != null) {
            for (int i = 0; i < audioGroups.size(); ++i) {
                List<AudioItem> lst = audioGroups.get(i).items;

                Collections.sort(lst, new Comparator<AudioItem>() {
                    @Override
                    public int compare(AudioItem path1, AudioItem path2) {
                        // A null path in any item reaches normalizeName, and the shown code
                        // applies no guard before it.
                        return AppState.normalizeName(path1.path).compareTo(AppState.normalizeName(path2.path));
                    }
                });

                audioGroups.get(i).items = lst;
            }
        }
        return audioGroups;
    }

    /**
     * No null guard; the loop calls size() on the argument straight away.
     */
    public static List<DuplicateGroup> sortAudiosByNameDesc(List<DuplicateGroup> audioGroups) {
        for (int i = 0; i < audioGroups.size(); ++i) {
            List<AudioItem> audioItems = audioGroups.get(i).items;

            Collections.sort(audioItems, new Comparator<AudioItem>() {
                @Override
                public int compare(AudioItem path1, AudioItem path2) {
                    // Reversed arguments give descending name order within each group.
                    return AppState.normalizeName(path2.path).compareTo(AppState.normalizeName(path1.path));
                }
            });

            audioGroups.get(i).items = audioItems;
        }
        return audioGroups;
    }

    // =========================================================
    // PHOTOS, VIDEOS, AUDIOS: Sorting by size
    // =========================================================

    /**
     * Sorts each group's items in place by size, smallest first, and returns the same list.
     * Groups keep their order, so their 1-based group numbers stay valid. A null list is returned
     * unchanged.
     */
    public static List<ImageGroup> sortPhotosBySizeAscending(List<ImageGroup> groups) {
        // Unlike the date and name helpers, these size sorts hand the group's items straight to
        // Collections.sort and never reassign the field, with the same in-place effect.
        if (groups != null) {
            for (int i = 0; i < groups.size(); ++i) {
                // Stable sort: items of equal size keep their previous relative order.
                Collections.sort(groups.get(i).items, new Comparator<ImageItem>() {
                    @Override
                    public int compare(ImageItem path1, ImageItem path2) {
                        // Long.compare avoids the overflow that subtracting sizes could cause.
                        // Sizes 5 and 9 give a negative result, so 5 comes first.
                        return Long.compare(path1.size, path2.size);
                    }
                });
            }
        }
        return groups;
    }

    /**
     * Sorts each group's items in place by size, largest first, and returns the same list.
     * Groups keep their order, so their 1-based group numbers stay valid. A null list is returned
     * unchanged.
     */
    public static List<ImageGroup> sortPhotosBySizeDescending(List<ImageGroup> groups) {
        // Same traversal as the ascending variant; only the comparator differs.
        if (groups != null) {
            for (int i = 0; i < groups.size(); ++i) {
                Collections.sort(groups.get(i).items, new Comparator<ImageItem>() {
                    @Override
                    public int compare(ImageItem path1, ImageItem path2) {
                        // Swapping the arguments puts 9 before 5, so the largest file leads each
                        // group.
                        return Long.compare(path2.size, path1.size);
                    }
                });
            }
        }
        return groups;
    }

    /**
     * Sorts each group's items in place by size, smallest first, and returns the same list.
     * Groups keep their order, so their 1-based group numbers stay valid. A null list is returned
     * unchanged.
     */
    public static List<VideoGroup> sortVideosBySizeAscending(List<VideoGroup> groups) {
        // Video counterpart of sortPhotosBySizeAscending, over FileInfo.size.
        if (groups != null) {
            for (int i = 0; i < groups.size(); ++i) {
                Collections.sort(groups.get(i).items, new Comparator<FileInfo>() {
                    @Override
                    public int compare(FileInfo path1, FileInfo path2) {
                        // Smallest first. Two videos of equal size compare as 0 and stay where
                        // they were.
                        return Long.compare(path1.size, path2.size);
                    }
                });
            }
        }
        return groups;
    }

    /**
     * Sorts each group's items in place by size, largest first, and returns the same list.
     * Groups keep their order, so their 1-based group numbers stay valid. A null list is returned
     * unchanged.
     */
    public static List<VideoGroup> sortVideosBySizeDescending(List<VideoGroup> groups) {
        // Video counterpart of sortPhotosBySizeDescending.
        if (groups != null) {
            for (int i = 0; i < groups.size(); ++i) {
                Collections.sort(groups.get(i).items, new Comparator<FileInfo>() {
                    @Override
                    public int compare(FileInfo path1, FileInfo path2) {
                        // path2's size on the left gives largest first.
                        return Long.compare(path2.size, path1.size);
                    }
                });
            }
        }
        return groups;
    }

    /**
     * Sorts each group's items in place by size, smallest first, and returns the same list.
     * Groups keep their order, so their 1-based group numbers stay valid. A null list is returned
     * unchanged.
     */
    public static List<DuplicateGroup> sortAudiosBySizeAscending(List<DuplicateGroup> groups) {
        // Audio counterpart, over the AudioItem list of each DuplicateGroup.
        if (groups != null) {
            for (int i = 0; i < groups.size(); ++i) {
                Collections.sort(groups.get(i).items, new Comparator<AudioItem>() {
                    @Override
                    public int compare(AudioItem path1, AudioItem path2) {
                        // Ascending by size: a 1,000-byte file is placed before a 2,000-byte one.
                        return Long.compare(path1.size, path2.size);
                    }
                });
            }
        }
        return groups;
    }

    /**
     * Sorts each group's items in place by size, largest first, and returns the same list.
     * Groups keep their order, so their 1-based group numbers stay valid. A null list is returned
     * unchanged.
     */
    public static List<DuplicateGroup> sortAudiosBySizeDescending(List<DuplicateGroup> groups) {
        // Null-tolerant, like the other size sorts.
        if (groups != null) {
            for (int i = 0; i < groups.size(); ++i) {
                Collections.sort(groups.get(i).items, new Comparator<AudioItem>() {
                    @Override
                    public int compare(AudioItem path1, AudioItem path2) {
                        // Largest audio file first in every group.
                        return Long.compare(path2.size, path1.size);
                    }
                });
            }
        }
        return groups;
    }

    // =========================================================
    // DOCUMENTS: Sorting
    // =========================================================

    public static List<DocumentGroup> sortDocumentsByDateDesc(List<DocumentGroup> docGroups) {
        // Documents follow the same pattern with DocumentItem. No null guard, so a null list
        // throws.
        for (int i = 0; i < docGroups.size(); ++i) {
            List<DocumentItem> docItems = docGroups.get(i).items;

            Collections.sort(docItems, new Comparator<DocumentItem>() {
                @Override
                public int compare(DocumentItem path1, DocumentItem path2) {
                    // The later Date first.
                    return new Date(path2.dateAdded).compareTo(new Date(path1.dateAdded));
                }
            });

            docGroups.get(i).items = docItems;
        }
        return docGroups;
    }

    /**
     * Null-tolerant ascending date sort for documents.
     */
    public static List<DocumentGroup> sortDocumentsByDateAsc(List<DocumentGroup> docGroups) {
        if (docGroups != null) {
            for (int i = 0; i < docGroups.size(); ++i) {
                List<DocumentItem> lst = docGroups.get(i).items;

                Collections.sort(lst, new Comparator<DocumentItem>() {
                    @Override
                    public int compare(DocumentItem path1, DocumentItem path2) {
                        // The earlier Date first.
                        return new Date(path1.dateAdded).compareTo(new Date(path2.dateAdded));
                    }
                });

                docGroups.get(i).items = lst;
            }
        }
        return docGroups;
    }

    /**
     * Document names are compared after AppState.normalizeName, like the other categories, so the
     * rules match across all five.
     */
    public static List<DocumentGroup> sortDocumentsByNameAsc(List<DocumentGroup> docGroups) {
        if (docGroups != null) {
            for (int i = 0; i < docGroups.size(); ++i) {
                List<DocumentItem> lst = docGroups.get(i).items;

                Collections.sort(lst, new Comparator<DocumentItem>() {
                    @Override
                    public int compare(DocumentItem path1, DocumentItem path2) {
                        // Equal normalized names tie and keep their order.
                        return AppState.normalizeName(path1.path).compareTo(AppState.normalizeName(path2.path));
                    }
                });

                docGroups.get(i).items = lst;
            }
        }
        return docGroups;
    }

    /**
     * No null guard; a null list throws on size().
     */
    public static List<DocumentGroup> sortDocumentsByNameDesc(List<DocumentGroup> docGroups) {
        for (int i = 0; i < docGroups.size(); ++i) {
            List<DocumentItem> docItems = docGroups.get(i).items;

            Collections.sort(docItems, new Comparator<DocumentItem>() {
                @Override
                public int compare(DocumentItem path1, DocumentItem path2) {
                    // Descending by normalized name because of the swapped arguments.
                    return AppState.normalizeName(path2.path).compareTo(AppState.normalizeName(path1.path));
                }
            });

            docGroups.get(i).items = docItems;
        }
        return docGroups;
    }

    // =========================================================
    // Refresh / adapters
    // =========================================================

    public final void refreshAudioList(Context context, Activity act, AudioDuplicatesHost audioFeatureHost,
                                  PhotoDuplicatesHost imageFeatureHost, VideoDuplicatesHost videoFeatureHost,
                                  ThumbnailLoader thumbnailLoader, ThumbnailOptions thumbnailOptions) {

        // getSortOrder is called again in each else-if test, so the key is read up to four times.
        // A key that matches none of the four constants leaves the list and RecyclerView
        // untouched, and a null key would throw on equalsIgnoreCase.
        if (LockPrefs.getSortOrder(this.context).equalsIgnoreCase(AppState.sortDateDesc)) {
            // Each stored key runs the sorter for the opposite direction: sortDateDesc sorts by
            // date ascending, sortDateAsc by date descending, sortNameAsc by name descending and
            // sortNameDesc by name ascending. The other four refresh methods use the same pairing.
            List<DuplicateGroup> groupList = DuplicateAudioFragment.groups;
            sortAudiosByDateAsc(groupList);
            // A fresh adapter is built over the same static list on every refresh, with all three
            // hosts and the thumbnail loader and options passed through unchanged.
            AudioDuplicateAdapter audioAdapter = new AudioDuplicateAdapter(
                    context, act, audioFeatureHost, imageFeatureHost, videoFeatureHost, groupList, thumbnailLoader, thumbnailOptions);
            // DuplicateAudioFragment.recyclerView must already hold a view, or this call throws.
            // The refresh is therefore only usable once that fragment has set its static field.
            DuplicateAudioFragment.recyclerView.setAdapter(audioAdapter);
            audioAdapter.notifyDataSetChanged();

        } else if (LockPrefs.getSortOrder(this.context).equalsIgnoreCase(AppState.sortDateAsc)) {
            // Reads the same static list as the branch above; the sorter only changes the
            // direction.
            List<DuplicateGroup> groupList = DuplicateAudioFragment.groups;
            // Date descending is applied for the sortDateAsc key.
            sortAudiosByDateDesc(groupList);
            AudioDuplicateAdapter audioAdapter = new AudioDuplicateAdapter(
                    context, act, audioFeatureHost, imageFeatureHost, videoFeatureHost, groupList, thumbnailLoader, thumbnailOptions);
            DuplicateAudioFragment.recyclerView.setAdapter(audioAdapter);
            audioAdapter.notifyDataSetChanged();

        } else if (LockPrefs.getSortOrder(this.context).equalsIgnoreCase(AppState.sortNameAsc)) {
            // The sortNameAsc key runs the descending name sorter.
            List<DuplicateGroup> groupList = DuplicateAudioFragment.groups;
            // Items in each audio group are reordered by the reversed comparison of normalized
            // names.
            sortAudiosByNameDesc(groupList);
            AudioDuplicateAdapter audioAdapter = new AudioDuplicateAdapter(
                    context, act, audioFeatureHost, imageFeatureHost, videoFeatureHost, groupList, thumbnailLoader, thumbnailOptions);
            DuplicateAudioFragment.recyclerView.setAdapter(audioAdapter);
            audioAdapter.notifyDataSetChanged();

        } else if (LockPrefs.getSortOrder(this.context).equalsIgnoreCase(AppState.sortNameDesc)) {
            // The last recognized key; any other value falls through with no change.
            List<DuplicateGroup> groupList = DuplicateAudioFragment.groups;
            // The sortNameDesc key runs the ascending name sorter.
            sortAudiosByNameAsc(groupList);
            AudioDuplicateAdapter audioAdapter = new AudioDuplicateAdapter(
                    context, act, audioFeatureHost, imageFeatureHost, videoFeatureHost, groupList, thumbnailLoader, thumbnailOptions);
            DuplicateAudioFragment.recyclerView.setAdapter(audioAdapter);
            audioAdapter.notifyDataSetChanged();
        }
    }

    public final void refreshDocumentList(Context context, Activity act, DocumentDuplicatesHost documentFeatureHost,
                                     ThumbnailLoader thumbnailLoader, ThumbnailOptions thumbnailOptions) {

        // Unlike refreshAudioList, the sort key is read through the context parameter here, not
        // through the stored field.
        if (LockPrefs.getSortOrder(context).equalsIgnoreCase(AppState.sortDateDesc)) {
            // Document groups and their RecyclerView live as static fields on DocumentStore.
            List<DocumentGroup> groupList = DocumentStore.groups;
            // sortDateDesc maps to the ascending date sorter, the same pairing as for audio.
            sortDocumentsByDateAsc(groupList);
            DocumentGroupAdapter documentAdapter = new DocumentGroupAdapter(
                    context, act, documentFeatureHost, groupList, thumbnailLoader, thumbnailOptions);
            // DocumentStore.recyclerView must be set before this refresh runs.
            DocumentStore.recyclerView.setAdapter(documentAdapter);
            documentAdapter.notifyDataSetChanged();

        } else if (LockPrefs.getSortOrder(context).equalsIgnoreCase(AppState.sortDateAsc)) {
            // The key comparison ignores case, so a stored value that differs from the constant
            // only in letter case still matches.
            List<DocumentGroup> groupList = DocumentStore.groups;
            // The sortDateAsc key runs the descending date sorter for documents.
            sortDocumentsByDateDesc(groupList);
            DocumentGroupAdapter documentAdapter = new DocumentGroupAdapter(
                    context, act, documentFeatureHost, groupList, thumbnailLoader, thumbnailOptions);
            DocumentStore.recyclerView.setAdapter(documentAdapter);
            documentAdapter.notifyDataSetChanged();

        } else if (LockPrefs.getSortOrder(context).equalsIgnoreCase(AppState.sortNameAsc)) {
            List<DocumentGroup> groupList = DocumentStore.groups;
            // The sortNameAsc key runs the descending name sorter.
            sortDocumentsByNameDesc(groupList);
            DocumentGroupAdapter documentAdapter = new DocumentGroupAdapter(
                    context, act, documentFeatureHost, groupList, thumbnailLoader, thumbnailOptions);
            DocumentStore.recyclerView.setAdapter(documentAdapter);
            documentAdapter.notifyDataSetChanged();

        } else if (LockPrefs.getSortOrder(context).equalsIgnoreCase(AppState.sortNameDesc)) {
            List<DocumentGroup> groupList = DocumentStore.groups;
            // The sortNameDesc key runs the ascending name sorter.
            sortDocumentsByNameAsc(groupList);
            DocumentGroupAdapter documentAdapter = new DocumentGroupAdapter(
                    context, act, documentFeatureHost, groupList, thumbnailLoader, thumbnailOptions);
            DocumentStore.recyclerView.setAdapter(documentAdapter);
            documentAdapter.notifyDataSetChanged();
        }
    }

    public final void refreshOtherList(Context context, Activity act, OtherDuplicatesHost otherFeatureHost,
                                  ThumbnailLoader thumbnailLoader, ThumbnailOptions thumbnailOptions) {

        // The sort key comes from the context parameter, as in refreshDocumentList.
        if (LockPrefs.getSortOrder(context).equalsIgnoreCase(AppState.sortDateDesc)) {
            // The groups for the others category are kept on OtherStore together with its
            // RecyclerView.
            List<OtherGroup> groupList = OtherStore.groups;
            // The sortDateDesc key runs the ascending date sorter.
            sortOthersByDateAsc(groupList);
            DuplicateGroupAdapter otherAdapter = new DuplicateGroupAdapter(
                    context, act, otherFeatureHost, groupList, thumbnailLoader, thumbnailOptions);
            // A new DuplicateGroupAdapter replaces whatever adapter OtherStore.recyclerView had.
            OtherStore.recyclerView.setAdapter(otherAdapter);
            otherAdapter.notifyDataSetChanged();

        } else if (LockPrefs.getSortOrder(context).equalsIgnoreCase(AppState.sortDateAsc)) {
            List<OtherGroup> groupList = OtherStore.groups;
            // The sortDateAsc key runs the descending date sorter.
            sortOthersByDateDesc(groupList);
            DuplicateGroupAdapter otherAdapter = new DuplicateGroupAdapter(
                    context, act, otherFeatureHost, groupList, thumbnailLoader, thumbnailOptions);
            OtherStore.recyclerView.setAdapter(otherAdapter);
            otherAdapter.notifyDataSetChanged();

        } else if (LockPrefs.getSortOrder(context).equalsIgnoreCase(AppState.sortNameAsc)) {
            List<OtherGroup> groupList = OtherStore.groups;
            // The sortNameAsc key runs the descending name sorter.
            sortOthersByNameDesc(groupList);
            DuplicateGroupAdapter otherAdapter = new DuplicateGroupAdapter(
                    context, act, otherFeatureHost, groupList, thumbnailLoader, thumbnailOptions);
            OtherStore.recyclerView.setAdapter(otherAdapter);
            otherAdapter.notifyDataSetChanged();

        } else if (LockPrefs.getSortOrder(context).equalsIgnoreCase(AppState.sortNameDesc)) {
            List<OtherGroup> groupList = OtherStore.groups;
            // The sortNameDesc key runs the ascending name sorter.
            sortOthersByNameAsc(groupList);
            DuplicateGroupAdapter otherAdapter = new DuplicateGroupAdapter(
                    context, act, otherFeatureHost, groupList, thumbnailLoader, thumbnailOptions);
            OtherStore.recyclerView.setAdapter(otherAdapter);
            otherAdapter.notifyDataSetChanged();
        }
    }

    public final void refreshImageList(Context context, Activity act, PhotoDuplicatesHost imageFeatureHost,
                                  VideoDuplicatesHost videoFeatureHost, AudioDuplicatesHost audioFeatureHost,
                                  ThumbnailLoader thumbnailLoader, ThumbnailOptions thumbnailOptions) {

        // The image groups live in DuplicatePhotoFragment.allGroups and its recyclerView. Uses the
        // same crossed key-to-sorter pairing as refreshAudioList.
        if (LockPrefs.getSortOrder(this.context).equalsIgnoreCase(AppState.sortDateDesc)) {
            // allGroups, not savedGroups, is sorted and shown here. showDeleteConfirmDialog
            // removes items from the photo groups and from savedGroups.
            List<ImageGroup> groupList = DuplicatePhotoFragment.allGroups;
            // An image sort only reorders inside groups, so groupIndex values held in
            // AppState.photoFilesToDelete still point to the right group afterwards.
            sortImagesByDateAsc(groupList);
            DuplicateAdapter imageAdapter = new DuplicateAdapter(
                    context, act, imageFeatureHost, videoFeatureHost, audioFeatureHost, groupList, thumbnailLoader, thumbnailOptions);
            // DuplicatePhotoFragment.recyclerView must exist, or this throws.
            DuplicatePhotoFragment.recyclerView.setAdapter(imageAdapter);
            imageAdapter.notifyDataSetChanged();

        } else if (LockPrefs.getSortOrder(this.context).equalsIgnoreCase(AppState.sortDateAsc)) {
            List<ImageGroup> groupList = DuplicatePhotoFragment.allGroups;
            // The sortDateAsc key runs the descending date sorter for images.
            sortImagesByDateDesc(groupList);
            DuplicateAdapter imageAdapter = new DuplicateAdapter(
                    context, act, imageFeatureHost, videoFeatureHost, audioFeatureHost, groupList, thumbnailLoader, thumbnailOptions);
            DuplicatePhotoFragment.recyclerView.setAdapter(imageAdapter);
            imageAdapter.notifyDataSetChanged();

        } else if (LockPrefs.getSortOrder(this.context).equalsIgnoreCase(AppState.sortNameAsc)) {
            List<ImageGroup> groupList = DuplicatePhotoFragment.allGroups;
            // The sortNameAsc key runs the descending name sorter.
            sortImagesByNameDesc(groupList);
            DuplicateAdapter imageAdapter = new DuplicateAdapter(
                    context, act, imageFeatureHost, videoFeatureHost, audioFeatureHost, groupList, thumbnailLoader, thumbnailOptions);
            DuplicatePhotoFragment.recyclerView.setAdapter(imageAdapter);
            imageAdapter.notifyDataSetChanged();

        } else if (LockPrefs.getSortOrder(this.context).equalsIgnoreCase(AppState.sortNameDesc)) {
            List<ImageGroup> groupList = DuplicatePhotoFragment.allGroups;
            // The sortNameDesc key runs the ascending name sorter.
            sortImagesByNameAsc(groupList);
            DuplicateAdapter imageAdapter = new DuplicateAdapter(
                    context, act, imageFeatureHost, videoFeatureHost, audioFeatureHost, groupList, thumbnailLoader, thumbnailOptions);
            DuplicatePhotoFragment.recyclerView.setAdapter(imageAdapter);
            imageAdapter.notifyDataSetChanged();
        }
    }

    public final void refreshVideoList(Context context, Activity act, VideoDuplicatesHost videoFeatureHost,
                                  PhotoDuplicatesHost imageFeatureHost, AudioDuplicatesHost audioFeatureHost,
                                  ThumbnailLoader thumbnailLoader, ThumbnailOptions thumbnailOptions) {

        // Reads the sort key through the stored field, like refreshAudioList and refreshImageList.
        if (LockPrefs.getSortOrder(this.context).equalsIgnoreCase(AppState.sortDateDesc)) {
            // Video groups are taken from the static field DuplicateVideosFragment.groups.
            List<VideoGroup> groupList = DuplicateVideosFragment.groups;
            // The sortDateDesc key runs the ascending date sorter.
            sortVideosByDateAsc(groupList);
            VideoDuplicateAdapter videoAdapter = new VideoDuplicateAdapter(
                    context, act, videoFeatureHost, imageFeatureHost, audioFeatureHost, groupList, thumbnailLoader, thumbnailOptions);
            // A new VideoDuplicateAdapter replaces the current one on
            // DuplicateVideosFragment.recyclerView.
            DuplicateVideosFragment.recyclerView.setAdapter(videoAdapter);
            videoAdapter.notifyDataSetChanged();

        } else if (LockPrefs.getSortOrder(this.context).equalsIgnoreCase(AppState.sortDateAsc)) {
            List<VideoGroup> groupList = DuplicateVideosFragment.groups;
            // The sortDateAsc key runs the descending date sorter.
            sortVideosByDateDesc(groupList);
            VideoDuplicateAdapter videoAdapter = new VideoDuplicateAdapter(
                    context, act, videoFeatureHost, imageFeatureHost, audioFeatureHost, groupList, thumbnailLoader, thumbnailOptions);
            DuplicateVideosFragment.recyclerView.setAdapter(videoAdapter);
            videoAdapter.notifyDataSetChanged();

        } else if (LockPrefs.getSortOrder(this.context).equalsIgnoreCase(AppState.sortNameAsc)) {
            List<VideoGroup> groupList = DuplicateVideosFragment.groups;
            // The sortNameAsc key runs the descending name sorter.
            sortVideosByNameDesc(groupList);
            VideoDuplicateAdapter videoAdapter = new VideoDuplicateAdapter(
                    context, act, videoFeatureHost, imageFeatureHost, audioFeatureHost, groupList, thumbnailLoader, thumbnailOptions);
            DuplicateVideosFragment.recyclerView.setAdapter(videoAdapter);
            videoAdapter.notifyDataSetChanged();

        } else if (LockPrefs.getSortOrder(this.context).equalsIgnoreCase(AppState.sortNameDesc)) {
            List<VideoGroup> groupList = DuplicateVideosFragment.groups;
            // The sortNameDesc key runs the ascending name sorter.
            sortVideosByNameAsc(groupList);
            VideoDuplicateAdapter videoAdapter = new VideoDuplicateAdapter(
                    context, act, videoFeatureHost, imageFeatureHost, audioFeatureHost, groupList, thumbnailLoader, thumbnailOptions);
            DuplicateVideosFragment.recyclerView.setAdapter(videoAdapter);
            videoAdapter.notifyDataSetChanged();
        }
    }

   /**
    * Deletes the selected item's duplicates for exactly one category, then rebuilds that list and
    * shows the single-item result popup. The host arguments pick the category:
    * imageFeatureHost → images, videoFeatureHost → videos, audioFeatureHost → audios,
    * documentFeatureHost → documents, otherFeatureHost → others. Only the first non-null host in that
    * order is acted on.
    */
   public void showDeleteConfirmDialog(
         String s,
         PhotoDuplicatesHost imageFeatureHost,
         VideoDuplicatesHost videoFeatureHost,
         AudioDuplicatesHost audioFeatureHost,
         DocumentDuplicatesHost documentFeatureHost,
         OtherDuplicatesHost otherFeatureHost

   ) {
      // The builder and the listeners below capture all six arguments, so the host choice is fixed
      // when the dialog is built, not when YES is tapped.
      AlertDialog.Builder builder = new AlertDialog.Builder(activity);
      builder.setMessage(s);
      // A non-cancelable dialog can only be left through YES or NO; back and outside taps are
      // ignored.
      builder.setCancelable(false);
      // All deletion work happens directly inside this click listener, so the files are removed
      // before the new list and the result popup appear.
      builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
         @Override
         public void onClick(DialogInterface dialog, int which) {
            // The dialog is dismissed first, so the confirmation is gone before any file is
            // touched.
            dialog.dismiss();
            if (imageFeatureHost != null) {
               // A new ScanSession is built for this delete and passed to the adapter and the
               // popup. The imageFeatureHost argument only selects this branch.
               ScanSession audioScanSession = new ScanSession(context, activity);
               // Precondition: photoFilesToDelete must hold at least one item, or list.get(0) throws
               // inside the click handler after the dialog is gone.
               ArrayList<ImageItem> list = AppState.photoFilesToDelete;
               // Pointing the session at AppState.photoGroups makes the adapter below display the
               // shared list that the loop edits.
               audioScanSession.imageGroups = AppState.photoGroups;
               // Only the first queued item is used; its groupIndex picks the group and its index
               // field is the key matched against each member.
               ImageItem selItem = list.get(0);
               List<ImageGroup> groupList = audioScanSession.imageGroups;
               // groupIndex is treated as 1-based: a value of 1 selects element 0.
               int gNo = selItem.groupIndex;
               // The match key is the item's index field, not its position in the list.
               int key = selItem.index;
               // A groupIndex of 0, or one larger than the number of groups, throws
               // IndexOutOfBoundsException inside the click handler.
               ImageGroup imageGroup = groupList.get(gNo - 1);
               // DuplicatePhotoFragment.savedGroups is kept in step with photoGroups by index. The same group
               // is looked up in both, and items are removed from both.
               ImageGroup imageGroup2 = DuplicatePhotoFragment.savedGroups.get(gNo - 1);

               // list1 and list2 are the live item lists of the two groups, so removals below
               // change the shared groups directly.
               List<ImageItem> list1 = imageGroup.items;
               List<ImageItem> list2 = imageGroup2.items;

               // An item whose index equals key is deleted from storage through
               // AppState.deleteFile, then removed from the list by reference.
               for (int p = 0; p < list1.size(); p++) {
                  ImageItem singleItem = list1.get(p);
                  // Requires the allGroups group to hold at least as many items as the
                  // photoGroups group, in the same order. The item removed from list2 is chosen
                  // by position, not by equality with singleItem.
                  ImageItem singleItem2 = list2.get(p);
                  // Deletion and removal happen together, so the displayed list and the files on
                  // disk change in the same step.
                  if(singleItem.index == key) {
                     // The session's activity and context are the ones this controller was built
                     // with.
                     AppState.deleteFile(
                           audioScanSession.activity, audioScanSession.context, singleItem.path);
                     // remove(Object) drops the first element equal to singleItem, which is the
                     // element at position p.
                     list1.remove(singleItem);
                     list2.remove(singleItem2);
                  }
               }

               imageGroup.items = list1;
               imageGroup.checked = imageGroup.checked;
               // selItem is read from the queue again; its size supplies the regained-space text
               // shown in the popup.
               selItem = list.get(0);
               // The adapter is rebuilt over the session's imageGroups, which is the same
               // AppState.photoGroups list just edited.
               DuplicateAdapter imageAdapter = new DuplicateAdapter(
                     audioScanSession.context, audioScanSession.activity, audioScanSession, null, null, audioScanSession.imageGroups,
                     audioScanSession.thumbnailLoader, audioScanSession.thumbnailOptions);
               // The new adapter replaces the current one on the photo list, so the removed item
               // disappears from the screen.
               DuplicatePhotoFragment.recyclerView.setAdapter(imageAdapter);
               imageAdapter.notifyDataSetChanged();

               // The photo duplicate count always drops by exactly one, however many items matched
               // the key.
               AppSettings.photoDuplicateCount--;

               // Adds one to the launch count stored by LockPrefs for each completed single-item
               // delete.
               LockPrefs.setLaunchCount(audioScanSession.context, LockPrefs.getLaunchCount(audioScanSession.context)+1);
               // A second controller on the session's context and activity shows the result popup.
               SortController resultItemVC = new SortController(audioScanSession.context,
                     audioScanSession.activity);
               // The title is AppState.imageCleanedTitle with "1" appended. The size text comes
               // from TimeFormatter.format, given the item size and a StringBuilder that already
               // holds AppState.regainedSizePrefix. Passing the session in the image slot makes
               // the popup take its image branch.
               resultItemVC.showSingleRegainedPopup(
                     AppState.imageCleanedTitle + "1",
                     TimeFormatter.format(selItem.size, new StringBuilder().append(AppState.regainedSizePrefix)), audioScanSession, null, null, null, null);
            } else if (videoFeatureHost != null) {
               // Same flow as images, with AppState.filesToDelete as the queue and
               // AppState.videoGroups as the groups.
               ScanSession videoScanSession = new ScanSession(context, activity);
               // The video queue must hold at least one item, or list.get(0) below throws.
               ArrayList<FileInfo> list = AppState.filesToDelete;
               // The session reads the shared video groups, so the adapter below shows the edited
               // list.
               videoScanSession.videoGroups = AppState.videoGroups;
               // The first queued video decides the group and the match key.
               FileInfo selItem = list.get(0);
               List<VideoGroup> groupList = videoScanSession.videoGroups;
               int gNo = selItem.groupIndex;
               // Videos are matched on mediaType, not on index: a group member is deleted when its
               // mediaType equals the queued file's.
               int sno = selItem.mediaType;
               // 1-based group number, as for images; an out-of-range value throws.
               VideoGroup videoGroup = groupList.get(gNo - 1);
               List<FileInfo> list1 = videoGroup.items;

               // Only the chosen group is scanned; files in other groups are never deleted by this
               // branch.
               for (int p = 0; p < list1.size(); p++) {
                  FileInfo singleItem = list1.get(p);
                  // A member whose mediaType matches is deleted on disk and removed from the group
                  // list.
                  if(singleItem.mediaType == sno) {
                     AppState.deleteFile(
                           videoScanSession.activity, videoScanSession.context, singleItem.path);
                     // Removal is by reference from the group's live list.
                     list1.remove(singleItem);
                  }
               }

               videoGroup.items = list1;
               videoGroup.checked = videoGroup.checked;
               // selItem is read from the video queue again; its size feeds the popup text.
               selItem = list.get(0);
               // The new adapter is built over the session's videoGroups, the same shared list.
               VideoDuplicateAdapter videoAdapter = new VideoDuplicateAdapter(
                     videoScanSession.context, videoScanSession.activity, null, videoScanSession, null, videoScanSession.videoGroups,
                     videoScanSession.thumbnailLoader, videoScanSession.thumbnailOptions);
               // Replaces the adapter on the video list so the change shows at once.
               DuplicateVideosFragment.recyclerView.setAdapter(videoAdapter);
               videoAdapter.notifyDataSetChanged();

               // The video duplicate count drops by one.
               AppSettings.videoDuplicateCount--;

               // The launch count rises by one, as in the image branch.
               LockPrefs.setLaunchCount(videoScanSession.context, LockPrefs.getLaunchCount(videoScanSession.context)+1);
               SortController resultItemVC = new SortController(videoScanSession.context,
                     videoScanSession.activity);
               // The session goes in the second slot, so showSingleRegainedPopup takes its video
               // branch. The title is AppState.videoCleanedTitle plus "1".
               resultItemVC.showSingleRegainedPopup(
                     AppState.videoCleanedTitle + "1",
                     TimeFormatter.format(selItem.size, new StringBuilder().append(AppState.regainedSizePrefix)), null, videoScanSession, null, null, null);
            } else if (audioFeatureHost != null) {
               // Audio deletion reads AppState.audioFilesToDelete and AppState.audioGroups.
               ScanSession audioScanSession = new ScanSession(context, activity);
               ArrayList<AudioItem> list = AppState.audioFilesToDelete;
               audioScanSession.audioGroups = AppState.audioGroups;
               AudioItem selItem = list.get(0);
               List<DuplicateGroup> groupList = audioScanSession.audioGroups;
               int gNo = selItem.groupIndex;
               // Audio items are matched on their index field, like images and documents.
               int key = selItem.index;
               // 1-based group number; the group must exist.
               DuplicateGroup audioGroup = groupList.get(gNo - 1);
               List<AudioItem> list1 = audioGroup.items;

               // Members of the chosen group whose index equals key are deleted and removed.
               for (int p = 0; p < list1.size(); p++) {
                  AudioItem singleItem = list1.get(p);
                  // The key comparison is on int values, so only an exact index match deletes a
                  // file.
                  if(singleItem.index == key) {
                     AppState.deleteFile(
                           audioScanSession.activity, audioScanSession.context, singleItem.path);
                     list1.remove(singleItem);
                  }
               }

               audioGroup.items = list1;
               audioGroup.checked = audioGroup.checked;
               // The queued item is read again for its size.
               selItem = list.get(0);

               // Show new list
               AudioDuplicateAdapter audioAdapter = new AudioDuplicateAdapter(
                     audioScanSession.context, audioScanSession.activity, null, null, audioScanSession, audioScanSession.audioGroups,
                     audioScanSession.thumbnailLoader, audioScanSession.thumbnailOptions);

               // The rebuilt audio adapter replaces the old one on
               // DuplicateAudioFragment.recyclerView.
               DuplicateAudioFragment.recyclerView.setAdapter(audioAdapter);
               audioAdapter.notifyDataSetChanged();

               // The audio duplicate count drops by one.
               AppSettings.audioDuplicateCount--;

               LockPrefs.setLaunchCount(audioScanSession.context, LockPrefs.getLaunchCount(audioScanSession.context)+1);
               SortController resultItemVC = new SortController(audioScanSession.context,
                     audioScanSession.activity);
               // This title is a fixed literal rather than an AppState constant. The session in
               // the third slot selects the popup's audio branch.
               resultItemVC.showSingleRegainedPopup(
                     "Duplicate Audio Cleaned: 1",
                     TimeFormatter.format(selItem.size, new StringBuilder().append(AppState.regainedSizePrefix)), null, null, audioScanSession, null, null);
            } else if (documentFeatureHost != null) {
               // Document deletion uses AppState.documentFilesToDelete and
               // AppState.documentGroups.
               ScanSession documentScanSession = new ScanSession(context, activity);
               // The queue must be non-empty for list.get(0) to succeed.
               ArrayList<DocumentItem> list = AppState.documentFilesToDelete;
               documentScanSession.documentGroups = AppState.documentGroups;
               // The first queued document sets the group number and the key.
               DocumentItem selItem = list.get(0);
               List<DocumentGroup> groupList = documentScanSession.documentGroups;
               int gNo = selItem.groupIndex;
               int key = selItem.index;
               // The group is chosen by 1-based groupIndex and holds DocumentItem entries.
               DocumentGroup audioGroup = groupList.get(gNo - 1);
               List<DocumentItem> list1 = audioGroup.items;

               // Members with a matching index are deleted on disk and removed from the group.
               for (int p = 0; p < list1.size(); p++) {
                  DocumentItem singleItem = list1.get(p);
                  // Matching is on the index field, not on path or position.
                  if(singleItem.index == key) {
                     AppState.deleteFile(
                           documentScanSession.activity, documentScanSession.context, singleItem.path);
                     list1.remove(singleItem);
                  }
               }

               audioGroup.items = list1;
               audioGroup.checked = audioGroup.checked;
               // Read again so its size can be shown in the popup.
               selItem = list.get(0);

               // DocumentGroupAdapter takes a single host; the session fills it.
               DocumentGroupAdapter documentAdapter = new DocumentGroupAdapter(
                     documentScanSession.context, documentScanSession.activity, documentScanSession, documentScanSession.documentGroups,
                     documentScanSession.thumbnailLoader, documentScanSession.thumbnailOptions);
               // Replaces the adapter on DocumentStore.recyclerView.
               DocumentStore.recyclerView.setAdapter(documentAdapter);
               documentAdapter.notifyDataSetChanged();

               // The document duplicate count drops by one.
               AppSettings.documentDuplicateCount--;

               LockPrefs.setLaunchCount(documentScanSession.context, LockPrefs.getLaunchCount(documentScanSession.context)+1);
               SortController resultItemVC = new SortController(documentScanSession.context,
                     documentScanSession.activity);
               // Title AppState.documentCleanedTitle plus "1"; the session in the fourth slot
               // selects the document branch of the popup.
               resultItemVC.showSingleRegainedPopup(
                     AppState.documentCleanedTitle + "1",
                     TimeFormatter.format(selItem.size, new StringBuilder().append(AppState.regainedSizePrefix)), null, null, null, documentScanSession, null);
            } else if (otherFeatureHost != null) {
               // The others category uses AppState.otherFilesToDelete and AppState.otherGroups.
               ScanSession otherScanSession = new ScanSession(context, activity);
               ArrayList<IgnoredFile> list = AppState.otherFilesToDelete;
               otherScanSession.otherGroups = AppState.otherGroups;
               // The first queued file sets the group and the key.
               IgnoredFile selItem = list.get(0);
               List<OtherGroup> groupList = otherScanSession.otherGroups;
               int gNo = selItem.groupIndex;
               int key = selItem.index;
               // 1-based group lookup; 0 or too large a number throws.
               OtherGroup otherGroup = groupList.get(gNo - 1);
               List<IgnoredFile> list1 = otherGroup.items;

               // Members whose index equals key are deleted and removed.
               for (int p = 0; p < list1.size(); p++) {
                  IgnoredFile singleItem = list1.get(p);
                  // The same index-field match as images, audio and documents.
                  if(singleItem.index == key) {
                     AppState.deleteFile(
                           otherScanSession.activity, otherScanSession.context, singleItem.path);
                     list1.remove(singleItem);
                  }
               }

               otherGroup.items = list1;
               otherGroup.checked = otherGroup.checked;
               selItem = list.get(0);

               // The adapter for the others list is rebuilt over the session's groups.
               DuplicateGroupAdapter otherAdapter = new DuplicateGroupAdapter(
                     otherScanSession.context, otherScanSession.activity, otherScanSession, otherScanSession.otherGroups,
                     otherScanSession.thumbnailLoader, otherScanSession.thumbnailOptions);
               // Replaces the adapter on OtherStore.recyclerView.
               OtherStore.recyclerView.setAdapter(otherAdapter);
               otherAdapter.notifyDataSetChanged();

               // The others duplicate count drops by one.
               AppSettings.otherDuplicateCount--;

               LockPrefs.setLaunchCount(otherScanSession.context, LockPrefs.getLaunchCount(otherScanSession.context)+1);
               SortController resultItemVC = new SortController(otherScanSession.context,
                     otherScanSession.activity);
               // Title AppState.otherCleanedTitle plus "1"; the session in the last slot selects
               // the others branch.
               resultItemVC.showSingleRegainedPopup(
                     AppState.otherCleanedTitle + "1",
                     TimeFormatter.format(selItem.size, new StringBuilder().append(AppState.regainedSizePrefix)), null, null, null, null, otherScanSession);
            }
         }
      });
      // NO only closes the dialog; no file, list or counter changes.
      builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
         @Override
         public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
         }
      });
      // The title is set on the created dialog rather than on the builder.
      AlertDialog check = builder.create();
      check.setTitle(activity.getString(R.string.DELETE_ALERT_TITLE));
      // show() needs the activity's window to be live; the dialog is tied to that activity.
      check.show();
   }

   /**
    * Starts one DeleteMediaTask for the first non-null item list, checked in the order images,
    * videos, audios, documents, others. Any later lists are ignored. Each task gets only its own
    * item list and its own locked-group list; the other slots are null. If every list is null, YES
    * just closes the dialog. deleteSize and errmsg are passed through unchanged.
    */
   public void showBulkDeleteDialog(String title, String errmsg,
           ArrayList<ImageItem> imageList,
           ArrayList<FileInfo> videoList,
           ArrayList<AudioItem> audioList,
           ArrayList<DocumentItem> documentList,
           ArrayList<IgnoredFile> otherList,
           long deleteSize,
           List<ImageGroup> lockedImageList,
           List<VideoGroup> lockedVideoList,
           List<DuplicateGroup> lockedAudioList,
           List<DocumentGroup> lockedDocumentList,
           List<OtherGroup> lockedOtherList,
           PhotoDuplicatesHost imageFeatureHost,
           VideoDuplicatesHost videoFeatureHost,
           AudioDuplicatesHost audioFeatureHost,
           DocumentDuplicatesHost documentFeatureHost,
           OtherDuplicatesHost otherFeatureHost) {
      // As in showDeleteConfirmDialog, every argument is captured when the dialog is built, before
      // the user answers.
      AlertDialog.Builder builder = new AlertDialog.Builder(activity);
      builder.setMessage(title);
      // Non-cancelable: the user must choose YES or NO.
      builder.setCancelable(false);
      // YES starts at most one DeleteMediaTask per tap.
      builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
         @Override
         public void onClick(DialogInterface dialog, int which) {
            // The dialog closes before the task is created and started.
            dialog.dismiss();
            // An empty but non-null imageList still takes this branch and starts an image task,
            // and the later lists are then ignored.
            if (imageList != null) {
               // All five hosts, errmsg and deleteSize reach the task; the image list and
               // lockedImageList are the only non-null list slots.
               new DeleteMediaTask(context, activity, imageFeatureHost, videoFeatureHost, audioFeatureHost,
                     documentFeatureHost, otherFeatureHost, errmsg, imageList,null, null,
                     null, null, deleteSize, lockedImageList, null, null,
                     null,null).execute();
            } else if (videoList != null) {
               // Video task: only videoList and lockedVideoList are set.
               new DeleteMediaTask(context, activity, imageFeatureHost, videoFeatureHost, audioFeatureHost,
                     documentFeatureHost, otherFeatureHost, errmsg, null,videoList, null,
                     null, null, deleteSize, null, lockedVideoList, null,
                     null, null).execute();
            } else if (audioList != null) {
               // Audio task: only audioList and lockedAudioList are set.
               new DeleteMediaTask(context, activity, imageFeatureHost, videoFeatureHost, audioFeatureHost,
                     documentFeatureHost, otherFeatureHost, errmsg, null,null, audioList,
                     null, null, deleteSize, null, null, lockedAudioList,
                     null, null).execute();
            } else if (documentList != null) {
               // Document task: only documentList and lockedDocumentList are set.
               new DeleteMediaTask(context, activity, imageFeatureHost, videoFeatureHost, audioFeatureHost,
                     documentFeatureHost, otherFeatureHost, errmsg, null,null, null,
                     documentList, null, deleteSize, null, null, null,
                     lockedDocumentList, null).execute();
            } else if (otherList != null) {
               // Others task: only otherList and lockedOtherList are set.
               new DeleteMediaTask(context, activity, imageFeatureHost, videoFeatureHost, audioFeatureHost,
                     documentFeatureHost, otherFeatureHost, errmsg, null,null, null,
                     null, otherList, deleteSize, null, null, null,
                     null, lockedOtherList).execute();
            }
         }
      });
      // NO closes the dialog and starts nothing.
      builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
         @Override
         public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
         }
      });
      AlertDialog check = builder.create();
      // The alert title comes from the DELETE_ALERT_TITLE string, the same title as the
      // single-item confirmation.
      check.setTitle(activity.getString(R.string.DELETE_ALERT_TITLE));
      check.show();
   }

   /**
    * Shows the duplicate total and size. Accept sets the marked flag for the category in
    * AppState.selectedTab: 0 images, 1 videos, 2 audios, 3 documents, 4 others. Any other
    * value sets no flag but still dismisses.
    */
   public void showMemoryRegainInfoPopup(final String totalDuplicate, final String sizeOfDupes) {

      // The layout is inflated through ViewInflater with the builder, and its views are looked up
      // on the returned view.
      AlertDialog.Builder builder = new AlertDialog.Builder(activity);
      // The layout must contain ktotalDuplicate, ksizeOfDupes and kdialogButtonAccept; a missing
      // id gives null and the next call on it throws.
      View kview = ViewInflater.inflate(activity, R.layout.ai_scan_memory_regain_info_popup, null, builder);
      // Non-cancelable, so only the accept button closes it.
      builder.setCancelable(false);
      TextView kphotoTv = (TextView) kview.findViewById(R.id.ktotalDuplicate);
      kphotoTv.setTextColor(Color.BLACK);
      // Both texts are forced to black, whatever the theme sets.
      kphotoTv.setText(totalDuplicate);
      TextView rphotoTv = (TextView) kview.findViewById(R.id.ksizeOfDupes);
      rphotoTv.setTextColor(Color.BLACK);
      rphotoTv.setText(sizeOfDupes);
      // A size text longer than one character is shown. A text such as "12 MB" appears, while a
      // single character such as "0" hides the line.
      if(sizeOfDupes.length()>1)
         rphotoTv.setVisibility(View.VISIBLE);
      else
         rphotoTv.setVisibility(View.GONE);
      // The dialog is created before the button listener so the listener can capture it and
      // dismiss it.
      AlertDialog dialog = builder.create();

      // The accept button comes from the custom layout, not from the builder's own button API.
      Button kdialogButtonAccept = (Button) kview.findViewById(R.id.kdialogButtonAccept);
      kdialogButtonAccept.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            // selectedTab is read when the button is tapped, not when the popup is built, so a tab
            // change while the popup is open decides which flag is set.
            int markedCategory = AppState.selectedTab;
            if(markedCategory == 0)
               AppState.imageDialogShown = true;
            else if(markedCategory == 1)
               AppState.videoDialogShown = true;
            else if(markedCategory == 2)
               AppState.audioDialogShown = true;
            else if(markedCategory == 3)
               AppState.documentDialogShown = true;
            else if(markedCategory == 4)
               AppState.otherDialogShown = true;
            // Dismissed after the flag is set, for every tab value.
            dialog.dismiss();
         }
      });

      // The popup is shown right after the listener is attached.
      dialog.show();
   }

   public void refreshAllFromAudioAdapter(Context context, Activity activity,
         AudioDuplicatesHost audioFeatureHost,
         PhotoDuplicatesHost imageFeatureHost,
         VideoDuplicatesHost videoFeatureHost,
         DocumentDuplicatesHost documentFeatureHost,
         OtherDuplicatesHost otherFeatureHost,
         ThumbnailLoader thumbnailLoader, ThumbnailOptions thumbnailOptions, AudioDuplicateAdapter audioAdapter) {
      // The given adapter is attached as is, without sorting. The audio list is not resorted by
      // this method.
      DuplicateAudioFragment.recyclerView.setAdapter(audioAdapter);
      // Tells the just-attached adapter to rebind every row.
      audioAdapter.notifyDataSetChanged();
      // The other four lists are then resorted and rebuilt from the stored key, in the order
      // images, videos, documents, others.
      refreshImageList(context, activity, imageFeatureHost, videoFeatureHost,
            audioFeatureHost, thumbnailLoader, thumbnailOptions);
      refreshVideoList(context, activity, videoFeatureHost, imageFeatureHost,
            audioFeatureHost, thumbnailLoader, thumbnailOptions);
      // Each of these refreshes needs its RecyclerView static to be set, or it throws.
      refreshDocumentList(context, activity, documentFeatureHost, thumbnailLoader, thumbnailOptions);
      // Others are refreshed last; a key that matches none of the four constants leaves all four
      // lists unchanged.
      refreshOtherList(context, activity, otherFeatureHost, thumbnailLoader, thumbnailOptions);
   }

   public void refreshAllFromDocumentAdapter(Context context, Activity activity,
         PhotoDuplicatesHost imageFeatureHost,
         VideoDuplicatesHost videoFeatureHost,
         AudioDuplicatesHost audioFeatureHost,
         DocumentDuplicatesHost documentFeatureHost,
         OtherDuplicatesHost otherFeatureHost,
         ThumbnailLoader thumbnailLoader, ThumbnailOptions thumbnailOptions,
         DocumentGroupAdapter documentAdapter) {
      // The caller's document adapter is attached first; the document list itself is not resorted.
      DocumentStore.recyclerView.setAdapter(documentAdapter);
      documentAdapter.notifyDataSetChanged();
      // Then images, videos, audio and others are resorted from the stored key.
      refreshImageList(context, activity, imageFeatureHost, videoFeatureHost,
            audioFeatureHost, thumbnailLoader, thumbnailOptions);
      refreshVideoList(context, activity, videoFeatureHost, imageFeatureHost,
            audioFeatureHost, thumbnailLoader, thumbnailOptions);
      // refreshAudioList reads the key through this controller's stored context, not through the
      // context argument.
      refreshAudioList(context, activity, audioFeatureHost, imageFeatureHost,
            videoFeatureHost, thumbnailLoader, thumbnailOptions);
      // Others last, as in the other refreshAll methods.
      refreshOtherList(context, activity, otherFeatureHost, thumbnailLoader, thumbnailOptions);
   }

   public void refreshAllFromOtherAdapter(Context context, Activity activity,
         PhotoDuplicatesHost imageFeatureHost,
         VideoDuplicatesHost videoFeatureHost,
         AudioDuplicatesHost audioFeatureHost,
         DocumentDuplicatesHost documentFeatureHost,
         OtherDuplicatesHost otherFeatureHost,
         ThumbnailLoader thumbnailLoader, ThumbnailOptions thumbnailOptions,
         DuplicateGroupAdapter otherAdapter) {
      // The caller's adapter for others is attached without a sort.
      OtherStore.recyclerView.setAdapter(otherAdapter);
      otherAdapter.notifyDataSetChanged();
      // The remaining four categories are resorted: images, videos, audio, documents.
      refreshImageList(context, activity, imageFeatureHost, videoFeatureHost,
            audioFeatureHost, thumbnailLoader, thumbnailOptions);
      refreshVideoList(context, activity, videoFeatureHost, imageFeatureHost,
            audioFeatureHost, thumbnailLoader, thumbnailOptions);
      refreshAudioList(context, activity, audioFeatureHost, imageFeatureHost,
            videoFeatureHost, thumbnailLoader, thumbnailOptions);
      refreshDocumentList(context, activity, documentFeatureHost, thumbnailLoader, thumbnailOptions);
   }

   public void refreshAllFromImageAdapter(Context context, Activity activity,
         PhotoDuplicatesHost imageFeatureHost,
         VideoDuplicatesHost videoFeatureHost,
         AudioDuplicatesHost audioFeatureHost,
         DocumentDuplicatesHost documentFeatureHost,
         OtherDuplicatesHost otherFeatureHost,
         ThumbnailLoader thumbnailLoader, ThumbnailOptions thumbnailOptions,
         DuplicateAdapter imageAdapter) {
      // The caller's image adapter is attached first; allGroups is not resorted here.
      DuplicatePhotoFragment.recyclerView.setAdapter(imageAdapter);
      imageAdapter.notifyDataSetChanged();
      // The videos, audio, documents and others lists are then refreshed from the stored key.
      refreshVideoList(context, activity, videoFeatureHost, imageFeatureHost,
            audioFeatureHost, thumbnailLoader, thumbnailOptions);
      refreshAudioList(context, activity, audioFeatureHost, imageFeatureHost,
            videoFeatureHost, thumbnailLoader, thumbnailOptions);
      refreshDocumentList(context, activity, documentFeatureHost, thumbnailLoader, thumbnailOptions);
      refreshOtherList(context, activity, otherFeatureHost, thumbnailLoader, thumbnailOptions);
   }

   public void refreshAllFromVideoAdapter(Context context, Activity activity,
         VideoDuplicatesHost videoFeatureHost,
         PhotoDuplicatesHost imageFeatureHost,
         AudioDuplicatesHost audioFeatureHost,
         DocumentDuplicatesHost documentFeatureHost,
         OtherDuplicatesHost otherFeatureHost,
         ThumbnailLoader thumbnailLoader, ThumbnailOptions thumbnailOptions,
         VideoDuplicateAdapter videoAdapter) {
      // The caller's video adapter is attached first; the video groups are not resorted.
      DuplicateVideosFragment.recyclerView.setAdapter(videoAdapter);
      videoAdapter.notifyDataSetChanged();
      // Then images, audio, documents and others are resorted and rebuilt.
      refreshImageList(context, activity, imageFeatureHost, videoFeatureHost,
            audioFeatureHost, thumbnailLoader, thumbnailOptions);
      refreshAudioList(context, activity, audioFeatureHost, imageFeatureHost,
            videoFeatureHost, thumbnailLoader, thumbnailOptions);
      refreshDocumentList(context, activity, documentFeatureHost, thumbnailLoader, thumbnailOptions);
      refreshOtherList(context, activity, otherFeatureHost, thumbnailLoader, thumbnailOptions);
   }

   public void updateSortIcons(String sortApplied, ImageView iAsc, ImageView iDesc,
         ImageView nAsc, ImageView nDesc) {
      // Each recognized key sets one selected drawable and resets the other three views to their
      // plain drawables. A key that matches none of the four leaves all icons as they were, and a
      // null key throws.
      if(sortApplied.equalsIgnoreCase(AppState.sortDateDesc)) {
         // Set Date desc selected
         iDesc.setImageResource(R.drawable.selected_date_desc_up);
         iAsc.setImageResource(R.drawable.date_asc_down);
         nDesc.setImageResource(R.drawable.name_desc_up);
         nAsc.setImageResource(R.drawable.name_asc_down);
      }
      else if(sortApplied.equalsIgnoreCase(AppState.sortDateAsc)) {
         // Set Date asc selected
         Log.e("RDFR", "Date down");
         // For sortDateAsc, iAsc gets the selected drawable and the other three are reset.
         iAsc.setImageResource(R.drawable.selected_date_asc_down);
         iDesc.setImageResource(R.drawable.date_desc_up);
         nDesc.setImageResource(R.drawable.name_desc_up);
         nAsc.setImageResource(R.drawable.name_asc_down);
      }
      else if(sortApplied.equalsIgnoreCase(AppState.sortNameAsc)) {
         // Set name desc selected
         Log.e("RDFR", "Name up");
         // For sortNameAsc, the nDesc view is highlighted, not nAsc.
         nDesc.setImageResource(R.drawable.selected_name_desc_up);
         iDesc.setImageResource(R.drawable.date_desc_up);
         iAsc.setImageResource(R.drawable.date_asc_down);
         nAsc.setImageResource(R.drawable.name_asc_down);
      }
      else if(sortApplied.equalsIgnoreCase(AppState.sortNameDesc)) {
         // Set name asc selected
         Log.e("RDFR", "Name down");
         // For sortNameDesc, the nAsc view is highlighted.
         nAsc.setImageResource(R.drawable.selected_name_asc_down);
         iDesc.setImageResource(R.drawable.date_desc_up);
         iAsc.setImageResource(R.drawable.date_asc_down);
         nDesc.setImageResource(R.drawable.name_desc_up);
      }
   }

   /**
    * lockType selects the category. On OK, a DuplicateRemoverTask starts with only that category's item
    * list and locked-group list. On Cancel, the persisted lock list for that category is emptied.
    * Any other lockType value only dismisses the dialog.
    */
   public void showLockDialog(String lockText, String title, ArrayList<ImageItem> imageList,
         ArrayList<FileInfo> videoList,
         ArrayList<AudioItem> audioList,
         List<ImageGroup> lockedImageList,
         List<VideoGroup> lockedVideoList,
         List<DuplicateGroup> lockedAudioList,
         int lockType,
         PhotoDuplicatesHost imageFeatureHost,
         VideoDuplicatesHost videoFeatureHost,
         AudioDuplicatesHost audioFeatureHost) {
      // lockType: 0 = images, 1 = videos, 2 = audios
      AlertDialog.Builder builder = new AlertDialog.Builder(activity);
      // The popup view comes from the activity's own LayoutInflater.
      LayoutInflater inflater = activity.getLayoutInflater();
      // With a null parent, the layout params on the root of ai_packscan_lock_popup are not
      // applied.
      View kview = inflater.inflate(R.layout.ai_packscan_lock_popup, null);

      // The inflated view becomes the whole dialog body; its klockOk and klockCancel views act as
      // the buttons.
      builder.setView(kview);
      builder.setCancelable(false);
      TextView kphotoTv = (TextView) kview.findViewById(R.id.klockText);
      kphotoTv.setTextColor(Color.BLACK);
      kphotoTv.setText(lockText);
      // Created before the listeners so both can capture and dismiss it.
      AlertDialog kdialog = builder.create();

      // klockOk is a TextView used as a button; its click listener starts the lock task.
      TextView klockOk = (TextView) kview.findViewById(R.id.klockOk);
      klockOk.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            // lockType 0 starts the image lock task with imageList and lockedImageList; the video
            // and audio slots are null.
            if (lockType == 0) {
               // Lock images
               new DuplicateRemoverTask(context, activity, imageFeatureHost, videoFeatureHost, audioFeatureHost, title, imageList,
                     null, null, lockedImageList, null, null).execute();
            } else {
               // lockType 1 starts the video task with videoList and lockedVideoList.
               if (lockType == 1) {
                  // Lock videos
                  new DuplicateRemoverTask(context, activity, imageFeatureHost, videoFeatureHost, audioFeatureHost, title, null,
                        videoList, null, null, lockedVideoList, null).execute();
               } else if (lockType == 2) {
                  // Lock audios
                  new DuplicateRemoverTask(context, activity, imageFeatureHost, videoFeatureHost, audioFeatureHost, title, null,
                        null, audioList, null, null, lockedAudioList).execute();
               }
            }

            // The dialog closes after the task has been started, and also when lockType matched
            // nothing.
            kdialog.dismiss();

         }
      });
      // klockCancel clears the saved exceptions for the chosen category.
      TextView klockCancel = (TextView) kview.findViewById(R.id.klockCancel);
      klockCancel.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            // Cancel dismisses first, then clears the persisted list.
            kdialog.dismiss();
            // lockType 0 clears the image exceptions.
            if (lockType == 0) {
               // The saved list is loaded, cleared and saved back, so every stored image exception
               // is dropped, not just those passed in.
               ArrayList<ImageItem> list = LockPrefs.getImageExceptions(context);
               // Clearing before saving writes an empty list for the category.
               list.clear();
               // The empty list is persisted through LockPrefs, so the next reader sees no image
               // exceptions.
               LockPrefs.saveImageExceptions(context, list);
            } else {
               if (lockType == 1) {
                  ArrayList<FileInfo> list = LockPrefs.getVideoExceptions(context);
                  list.clear();
                  LockPrefs.saveVideoExceptions(context, list);
               } else if (lockType == 2) {
                  ArrayList<AudioItem> list = LockPrefs.getAudioExceptions(context);
                  list.clear();
                  LockPrefs.saveAudioExceptions(context, list);
               }
            }
         }
      });
      kdialog.show();
   }

   /**
    * Runs after a lock completes. The same host mapping applies: imageFeatureHost →
    * images, videoFeatureHost → videos, audioFeatureHost → audios. Documents and others are not
    * handled here.
    */
   public void showLockSuccessPopup(final String kafterLockPopupText,
         PhotoDuplicatesHost imageFeatureHost,
         VideoDuplicatesHost videoFeatureHost,
         AudioDuplicatesHost audioFeatureHost) {

      // Same inflation and lookup pattern as showMemoryRegainInfoPopup, with the lock-success
      // layout.
      AlertDialog.Builder builder = new AlertDialog.Builder(activity);
      View kview = ViewInflater.inflate(activity, R.layout.ai_scan_lock_success_pop_up, null, builder);
      builder.setCancelable(false);
      TextView kphotoTv = (TextView) kview.findViewById(R.id.afterLockPopupText);
      kphotoTv.setTextColor(Color.BLACK);
      kphotoTv.setText(kafterLockPopupText);
      AlertDialog dialog = builder.create();
      // The OK button is kafterLockPopupBtn in the custom layout.
      Button kdialogButtonOk = (Button) kview.findViewById(R.id.kafterLockPopupBtn);
      kdialogButtonOk.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            // Dismissed first, before any counter or host is touched.
            dialog.dismiss();
            // Only the first non-null host, checked in the order image, video, audio, is updated.
            if (imageFeatureHost != null) {
               // The number of selected images is read before the list is cleared. Clearing first
               // would make the reduction 0. For example, photoDuplicateCount 10 with 3 selected
               // images becomes 7.
               int iReductionLocked = AppState.selectedImages.size();
               AppState.selectedImages.clear();
               AppState.selectedImagesSize = 0L;
               int photoCount = AppSettings.photoDuplicateCount - iReductionLocked;
               AppSettings.photoTotalSize = "";
               AppSettings.photoDuplicateCount = photoCount;
               // The image host is finished before its counts are pushed; showPhotoDuplicateCount
               // and recountPhotoDuplicates are still called afterwards.
               imageFeatureHost.finish();
               // The host receives the reduced count, for example 7 after 3 of 10 were locked.
               imageFeatureHost.showPhotoDuplicateCount(photoCount);
               // The recount is called with null, null, 0, null.
               imageFeatureHost.recountPhotoDuplicates(null, null, 0, null);
            } else {
               if (videoFeatureHost != null) {
                  // Same order as for images: the selection size is read before the clear, so 8
                  // videos with 2 selected leaves 6.
                  int vidReductionLocked = AppState.selectedVideos.size();
                  AppState.selectedVideos.clear();
                  AppState.selectedVideosSize = 0L;
                  // The new count is the stored count minus the number of locked videos.
                  int videoCount = AppSettings.videoDuplicateCount - vidReductionLocked;
                  AppSettings.videoTotalSize = "";
                  AppSettings.videoDuplicateCount = videoCount;
                  // The video host is not finished; its marked count is refreshed instead.
                  videoFeatureHost.refreshMarkedCount();
                  videoFeatureHost.showDupeCount(videoCount);
                  videoFeatureHost.updateCount(null, null, 0, null);
               } else if (audioFeatureHost != null) {
                  // Read before clear, as in the branches above.
                  int audioReductionLocked = AppState.selectedAudios.size();
                  AppState.selectedAudios.clear();
                  AppState.selectedAudiosSize = 0L;
                  // Stored audio count minus the locked selection, for example 5 minus 1 gives 4.
                  int audioCount = AppSettings.audioDuplicateCount - audioReductionLocked;
                  AppSettings.audioTotalSize = "";
                  AppSettings.audioDuplicateCount = audioCount;
                  // The audio host refreshes its marked count, then shows the new total and
                  // recounts.
                  audioFeatureHost.updateAudioMarkedCount();
                  audioFeatureHost.showAudioDuplicateCount(audioCount);
                  audioFeatureHost.recountAudioDuplicates(null, null, 0, null);
               }
            }
         }
      });
      // Show the dialog
      dialog.show();
   }

   /**
    * Result popup after a bulk delete. The host mapping is the same as in
    * showDeleteConfirmDialog (imageFeatureHost → images, audioFeatureHost → audios). OK updates
    * counts in place; Rescan clears the category's scan results and restarts scanning.
    */
   public void showMemoryRegainedPopup(String kcleanedPhotoText, String kcleanedMemoryText,
         PhotoDuplicatesHost imageFeatureHost,
         VideoDuplicatesHost videoFeatureHost,
         AudioDuplicatesHost audioFeatureHost,
         DocumentDuplicatesHost documentFeatureHost,
         OtherDuplicatesHost otherFeatureHost,
         int removedCount) {

      // The regained-result layout is inflated through ViewInflater with the builder.
      AlertDialog.Builder builder = new AlertDialog.Builder(activity);
      View kview = ViewInflater.inflate(activity, R.layout.ai_scan_memory_regained_popup, null, builder);

      builder.setCancelable(false);
      TextView kphotoTv = (TextView) kview.findViewById(R.id.kcleaned_photo);
      kphotoTv.setTextColor(Color.BLACK);
      kphotoTv.setText(kcleanedPhotoText);
      TextView rphotoTv = (TextView) kview.findViewById(R.id.kcleaned_memory);
      rphotoTv.setTextColor(Color.BLACK);
      rphotoTv.setText(kcleanedMemoryText);
      // Created before the two button listeners so both can dismiss it.
      AlertDialog dialog = builder.create();
      Button kdialogButtonok = (Button) kview.findViewById(R.id.dialogButtonok);
      kdialogButtonok.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            // The OK branch chosen is the first non-null host, in the order image, video, audio,
            // document, others.
            if(imageFeatureHost != null) {
               // removedCount is the number passed by the caller; it is used unchanged in every
               // branch.
               int itemsDeleted = removedCount;
               // The displayed number is allGroups.size() minus the removed count, for example 6
               // groups and 2 removed shows 4, while photoDuplicateCount drops by the same 2.
               int scanAgainCount = DuplicatePhotoFragment.allGroups.size() - itemsDeleted;
               // The stored photo count is reduced by the same number the host is told was
               // cleaned.
               AppSettings.photoDuplicateCount -= itemsDeleted;
               AppSettings.photoTotalSize = "";
               imageFeatureHost.showPhotoDuplicateCount(scanAgainCount);
               imageFeatureHost.updatePhotoCleanedCount(itemsDeleted);
               imageFeatureHost.recountPhotoDuplicates(null, null,0, null);
               // Only the image branch finishes its host, after the counts have been pushed.
               imageFeatureHost.finish();
            } else if (videoFeatureHost != null) {
               int itemsDeleted = removedCount;
               // The video number is the group count minus removedCount.
               int scanAgainCount = DuplicateVideosFragment.groups.size() - itemsDeleted;
               AppSettings.videoDuplicateCount -= itemsDeleted;
               AppSettings.videoTotalSize = "";
               videoFeatureHost.showDupeCount(scanAgainCount);
               videoFeatureHost.showCleanedCount(itemsDeleted);
               videoFeatureHost.updateCount(null, null,0, null);
               // The marked count is refreshed last, after the recount.
               videoFeatureHost.refreshMarkedCount();
            } else if (audioFeatureHost != null) {
               int itemsDeleted = removedCount;
               // The audio number is the group count minus removedCount.
               int scanAgainCount = DuplicateAudioFragment.groups.size() - itemsDeleted;
               AppSettings.audioTotalSize = "";
               AppSettings.audioDuplicateCount -= itemsDeleted;
               audioFeatureHost.showAudioDuplicateCount(scanAgainCount);
               audioFeatureHost.updateAudioCleanedCount(itemsDeleted);
               audioFeatureHost.recountAudioDuplicates(null, null, 0, null);
               audioFeatureHost.updateAudioMarkedCount();
            } else if (documentFeatureHost != null) {
               int itemsDeleted = removedCount;
               // The document number uses DocumentStore.groups.size().
               int scanAgainCount = DocumentStore.groups.size() - itemsDeleted;
               AppSettings.documentTotalSize = "";
               AppSettings.documentDuplicateCount -= itemsDeleted;
               documentFeatureHost.showDuplicateCount(scanAgainCount);
               documentFeatureHost.updateCleanedCount(itemsDeleted);
               documentFeatureHost.recountDuplicates(null, null, 0, null);
               documentFeatureHost.updateMarkedCount();
            } else if (otherFeatureHost != null) {
               int itemsDeleted = removedCount;
               // The others number uses OtherStore.groups.size().
               int scanAgainCount = OtherStore.groups.size() - itemsDeleted;
               AppSettings.otherTotalSize = "";
               AppSettings.otherDuplicateCount -= itemsDeleted;
               otherFeatureHost.showDuplicatesFound(scanAgainCount);
               otherFeatureHost.showCleanedCount(itemsDeleted);
               otherFeatureHost.countDuplicates(null, null, 0, null);
               otherFeatureHost.updateMarkedCount();
            }

            // Only the first popup of the session may schedule the rate-us prompt
            AppState.CURRENT_LAUNCH = AppState.LAUNCH_COUNT;
            // CURRENT_LAUNCH takes the value before this increment, so the check below passes only
            // for the first OK tap while LAUNCH_COUNT starts at 0.
            AppState.LAUNCH_COUNT++;
            // On that first pass, the stored preference flag decides between clearing the pending
            // rate prompt and possibly setting it.
            if(AppState.CURRENT_LAUNCH == 0){
               // If the first-time flag is true, the pending rate prompt is cleared and the stored
               // counter is left alone.
               if(context.getSharedPreferences("duplicateFileRemoverPref_lotus", Context.MODE_PRIVATE).getBoolean("mandatoryFirstTimeRateUsPopUp_lotus",false)){
                  LockPrefs.setRateUsPending(context, false);
               }else if(context.getSharedPreferences("duplicateFileRemoverPref_lotus", Context.MODE_PRIVATE).getInt("rateUs_lotus",0)<=2){
                  // While the stored counter is 0, 1 or 2, the prompt is marked pending and the
                  // counter goes up by one. After three such passes it reads 3 and this branch
                  // stops firing.
                  LockPrefs.setRateUsPending(context, true);
                  // commit() writes the incremented counter synchronously; its boolean result is
                  // not checked.
                  context.getSharedPreferences("duplicateFileRemoverPref_lotus", Context.MODE_PRIVATE).edit().putInt("rateUs_lotus",context.getSharedPreferences("duplicateFileRemoverPref_lotus", Context.MODE_PRIVATE).getInt("rateUs_lotus",0)+1).commit();
               }
            }

            // The dialog closes after the counts and the rate prompt logic have run.
            dialog.dismiss();
         }
      });
      // Rescan discards the category's selection and starts scanning again.
      Button kdialogButtonrescan = (Button) kview.findViewById(R.id.kdialogButtonrescan);
      kdialogButtonrescan.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            // Code for Rescan
            if(imageFeatureHost != null) {
               // The cleaned count is still reported to the host before the scan restarts.
               int itemsDeleted = removedCount;
               AppState.selectedImages.clear();
               AppState.selectedImagesSize = 0L;
               AppSettings.photoTotalSize = "";
               // The count is set to zero rather than reduced, because a fresh scan will count
               // again.
               AppSettings.photoDuplicateCount = 0;
               imageFeatureHost.updatePhotoCleanedCount(itemsDeleted);
               // The scanning activity starts in a new task, using the slide animations.
               Intent mainIntent = new Intent(activity, AIScanScanningActivity.class);
               // setFlags replaces any flags with FLAG_ACTIVITY_NEW_TASK alone.
               mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
               // TransitionHelper starts the intent from this activity with slide_in_left and
               // slide_out_right.
               TransitionHelper.startWithAnimation(context, R.anim.slide_in_left, R.anim.slide_out_right, activity, mainIntent);
               // The current activity is finished so the user does not return to the old results.
               activity.finish();
            } else if (videoFeatureHost != null) {
               // The video rescan mirrors the image one with the video selection and counters.
               int itemsDeleted = removedCount;
               AppState.selectedVideos.clear();
               AppState.selectedVideosSize = 0L;
               AppSettings.videoTotalSize = "";
               AppSettings.videoDuplicateCount = 0;
               videoFeatureHost.showCleanedCount(itemsDeleted);
               Intent mainIntent = new Intent(activity, AIScanScanningActivity.class);
               mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
               TransitionHelper.startWithAnimation(context, R.anim.slide_in_left, R.anim.slide_out_right, activity, mainIntent);
               activity.finish();
            } else if (audioFeatureHost != null) {
               // The audio rescan clears the audio selection and zeroes the audio counters.
               int itemsDeleted = removedCount;
               AppState.selectedAudios.clear();
               AppState.selectedAudiosSize = 0L;
               AppSettings.audioTotalSize = "";
               AppSettings.audioDuplicateCount = 0;
               audioFeatureHost.updateAudioCleanedCount(itemsDeleted);
               Intent mainIntent = new Intent(activity, AIScanScanningActivity.class);
               mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
               TransitionHelper.startWithAnimation(context, R.anim.slide_in_left, R.anim.slide_out_right, activity, mainIntent);
               activity.finish();
            } else if (documentFeatureHost != null) {
               // The document rescan clears the document selection and zeroes its counters.
               int itemsDeleted = removedCount;
               AppState.selectedDocuments.clear();
               AppState.selectedDocumentsSize = 0L;
               AppSettings.documentTotalSize = "";
               AppSettings.documentDuplicateCount = 0;
               documentFeatureHost.updateCleanedCount(itemsDeleted);
               Intent mainIntent = new Intent(activity, AIScanScanningActivity.class);
               mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
               TransitionHelper.startWithAnimation(context, R.anim.slide_in_left, R.anim.slide_out_right, activity, mainIntent);
               activity.finish();
            } else if (otherFeatureHost != null) {
               // The others rescan clears the others selection and zeroes its counters.
               int itemsDeleted = removedCount;
               AppState.selectedOthers.clear();
               AppState.selectedOthersSize = 0L;
               AppSettings.otherTotalSize = "";
               AppSettings.otherDuplicateCount = 0;
               otherFeatureHost.showCleanedCount(itemsDeleted);
               Intent mainIntent = new Intent(activity, AIScanScanningActivity.class);
               mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
               TransitionHelper.startWithAnimation(context, R.anim.slide_in_left, R.anim.slide_out_right, activity, mainIntent);
               activity.finish();
            }
            // Reached even after activity.finish(), so the dialog is also dismissed explicitly.
            dialog.dismiss();
         }
      });

      // Shown right after both buttons have listeners.
      dialog.show();
   }

   /**
    * Shown after a single-item delete. OK clears that category's selection and reopens the
    * duplicate display screen with the category name in the "tS" extra: "images", "videos",
    * "audios", "documents" or "others". The host mapping is the same as in
    * showDeleteConfirmDialog. This activity is not finished here.
    */
   public void showSingleRegainedPopup(String kmarked,
         final String kmemoryRegainedText,
         PhotoDuplicatesHost imageFeatureHost,
         VideoDuplicatesHost videoFeatureHost,
         AudioDuplicatesHost audioFeatureHost,
         DocumentDuplicatesHost documentFeatureHost,
         OtherDuplicatesHost otherFeatureHost
   ) {
      // The builder, inflater and views all come from the stored activity.
      AlertDialog.Builder builder = new AlertDialog.Builder(activity);
      // The activity's own inflater is used, as in showLockDialog.
      LayoutInflater inflater = activity.getLayoutInflater();
      // The layout must contain kduplicatesfoundafter, ksizeofdupes and kdialogButtonAccept.
      View kview = inflater.inflate(R.layout.ai_scan_memory_single_regained_popup, null);

      builder.setView(kview);
      // Non-cancelable, so only the accept button leaves it.
      builder.setCancelable(false);
      TextView kphotoTv = (TextView)kview.findViewById(R.id.kduplicatesfoundafter);
      kphotoTv.setTextColor(Color.BLACK);
      kphotoTv.setText(kmarked);
      TextView rphotoTv = (TextView)kview.findViewById(R.id.ksizeofdupes);
      rphotoTv.setTextColor(Color.BLACK);
      rphotoTv.setText(kmemoryRegainedText);
      // Created before the listener, which captures it.
      AlertDialog dialog = builder.create();
      // The layout's accept button carries the only listener.
      Button kdialogButtonAccept = (Button)kview.findViewById(R.id.kdialogButtonAccept);
      kdialogButtonAccept.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            // The branch is chosen by the first non-null host, in the order image, video, audio,
            // document, others.
            if(imageFeatureHost != null) {
               Log.e("RDFR", "Image marked listener!!!");
               // Only the image branch also resets the image rescan first-time flag in LockPrefs.
               LockPrefs.setImageRescanFirstTime(context,false);
               // Clearing the image queue empties the queue that showDeleteConfirmDialog reads
               // with get(0), so the next single delete needs a newly filled queue.
               AppState.photoFilesToDelete.clear();

               // The display activity is targeted through the controller's context.
               Intent intent = new Intent(context, AIScanDisplayDuplicateMediaActivity.class);
               // FLAG_ACTIVITY_CLEAR_TOP brings an existing display activity forward and removes
               // anything above it; FLAG_ACTIVITY_NEW_TASK lets the start work from a non-activity
               // context.
               intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
               // The tS extra tells the display screen which category to open.
               intent.putExtra("tS", "images");

               // Started with the same slide animations as the rescan path.
               TransitionHelper.startWithAnimation(context, R.anim.slide_in_left, R.anim.slide_out_right, activity, intent);
            } else if(videoFeatureHost != null) {
               Log.e("RDFR", "videos marked listener!!!");
               // The video branch clears AppState.filesToDelete, the queue used by the video
               // delete.
               AppState.filesToDelete.clear();
               Intent intent = new Intent(context, AIScanDisplayDuplicateMediaActivity.class);
               intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
               intent.putExtra("tS", "videos");
               TransitionHelper.startWithAnimation(context, R.anim.slide_in_left, R.anim.slide_out_right, activity, intent);

            } else if (audioFeatureHost != null) {
               Log.e("RDFR", "audios marked listener!!!");
               // Clears the audio queue before the display screen reopens.
               AppState.audioFilesToDelete.clear();
               Intent intent = new Intent(context, AIScanDisplayDuplicateMediaActivity.class);
               intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
               intent.putExtra("tS", "audios");
               TransitionHelper.startWithAnimation(context, R.anim.slide_in_left, R.anim.slide_out_right, activity, intent);

            } else if (documentFeatureHost != null) {
               Log.e("RDFR", "document marked listener!!!");
               // Clears the document queue before the display screen reopens.
               AppState.documentFilesToDelete.clear();
               Intent intent = new Intent(context, AIScanDisplayDuplicateMediaActivity.class);
               intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
               intent.putExtra("tS", "documents");
               TransitionHelper.startWithAnimation(context, R.anim.slide_in_left, R.anim.slide_out_right, activity, intent);

            } else if (otherFeatureHost != null) {
               Log.e("RDFR", "other marked listener!!!");
               // Clears the others queue before the display screen reopens.
               AppState.otherFilesToDelete.clear();
               Intent intent = new Intent(context, AIScanDisplayDuplicateMediaActivity.class);
               intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
               // The others category opens with the value "others".
               intent.putExtra("tS", "others");
               TransitionHelper.startWithAnimation(context, R.anim.slide_in_left, R.anim.slide_out_right, activity, intent);

            }

            // Dismissed in every case, even when all hosts are null and nothing else ran.
            dialog.dismiss();
         }
      });

      // The popup is shown on the stored activity, which stays open underneath.
      dialog.show();
   }
}
