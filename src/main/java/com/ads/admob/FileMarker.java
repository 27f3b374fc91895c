package com.ads.admob;

import java.util.List;

/**
 * How the duplicate finder reads and marks the files of one type: their path, size and flag, and
 * marking one adds it to AppState's marked files of that type and their total size (unmarking
 * takes it off). One instance per type.
 */
public abstract class FileMarker<T> {

    /** Duplicate photos, marked in AppState.selectedImages. */
    public static final FileMarker<ImageItem> IMAGES = new FileMarker<ImageItem>() {
        @Override
        public String pathOf(ImageItem file) {
            return file.path;
        }

        @Override
        public long sizeOf(ImageItem file) {
            return file.size;
        }

        @Override
        public boolean isSelected(ImageItem file) {
            return file.selected;
        }

        @Override
        public void mark(ImageItem file, boolean selected) {
            file.selected = selected;
            if (selected) {
                AppState.selectedImages.add(file);
                AppState.addSelectedImageSize(file.size);
            } else {
                AppState.selectedImages.remove(file);
                AppState.selectedImagesSize -= file.size;
            }
        }
    };

    /** Duplicate videos, marked in AppState.selectedVideos. */
    public static final FileMarker<FileInfo> VIDEOS = new FileMarker<FileInfo>() {
        @Override
        public String pathOf(FileInfo file) {
            return file.path;
        }

        @Override
        public long sizeOf(FileInfo file) {
            return file.size;
        }

        @Override
        public boolean isSelected(FileInfo file) {
            return file.selected;
        }

        @Override
        public void mark(FileInfo file, boolean selected) {
            file.selected = selected;
            if (selected) {
                AppState.selectedVideos.add(file);
                AppState.addSelectedVideoSize(file.size);
            } else {
                AppState.selectedVideos.remove(file);
                AppState.selectedVideosSize -= file.size;
            }
        }
    };

    /** Duplicate audios, marked in AppState.selectedAudios. */
    public static final FileMarker<AudioItem> AUDIOS = new FileMarker<AudioItem>() {
        @Override
        public String pathOf(AudioItem file) {
            return file.path;
        }

        @Override
        public long sizeOf(AudioItem file) {
            return file.size;
        }

        @Override
        public boolean isSelected(AudioItem file) {
            return file.selected;
        }

        @Override
        public void mark(AudioItem file, boolean selected) {
            file.selected = selected;
            if (selected) {
                AppState.selectedAudios.add(file);
                AppState.addSelectedAudioSize(file.size);
            } else {
                AppState.selectedAudios.remove(file);
                AppState.selectedAudiosSize -= file.size;
            }
        }
    };

    /** Duplicate documents, marked in AppState.selectedDocuments. */
    public static final FileMarker<DocumentItem> DOCUMENTS = new FileMarker<DocumentItem>() {
        @Override
        public String pathOf(DocumentItem file) {
            return file.path;
        }

        @Override
        public long sizeOf(DocumentItem file) {
            return file.size;
        }

        @Override
        public boolean isSelected(DocumentItem file) {
            return file.selected;
        }

        @Override
        public void mark(DocumentItem file, boolean selected) {
            file.selected = selected;
            if (selected) {
                AppState.selectedDocuments.add(file);
                AppState.addSelectedDocumentSize(file.size);
            } else {
                AppState.selectedDocuments.remove(file);
                AppState.selectedDocumentsSize -= file.size;
            }
        }
    };

    /** Duplicate other files, marked in AppState.selectedOthers. */
    public static final FileMarker<IgnoredFile> OTHERS = new FileMarker<IgnoredFile>() {
        @Override
        public String pathOf(IgnoredFile file) {
            return file.path;
        }

        @Override
        public long sizeOf(IgnoredFile file) {
            return file.size;
        }

        @Override
        public boolean isSelected(IgnoredFile file) {
            return file.selected;
        }

        @Override
        public void mark(IgnoredFile file, boolean selected) {
            file.selected = selected;
            if (selected) {
                AppState.selectedOthers.add(file);
                AppState.addSelectedOtherSize(file.size);
            } else {
                AppState.selectedOthers.remove(file);
                AppState.selectedOthersSize -= file.size;
            }
        }
    };

    public abstract String pathOf(T file);

    public abstract long sizeOf(T file);

    public abstract boolean isSelected(T file);

    /** Sets the file's flag and adds it to (or removes it from) the marked files and their size. */
    public abstract void mark(T file, boolean selected);

    /**
     * Marks (checked true) or unmarks every file of a group except the first, which is the copy
     * that is kept and is always unmarked.
     */
    public void markAllButFirst(List<T> items, boolean checked) {
        for (int i = 0; i < items.size(); i++) {
            T file = items.get(i);
            if (i == 0) {
                if (isSelected(file)) {
                    mark(file, false);
                }
            } else if (checked != isSelected(file)) {
                mark(file, checked);
            }
        }
    }
}
