/*
 * Builds location albums from device photos and videos on a background thread and keeps a local
 * location database in step with MediaStore. On later runs, onPreExecute loads the saved albums
 * from the database into the shared LocationActivity.locationAlbums list. doInBackground then
 * scans images, and videos through loadMedia. It reverse-geocodes each geotagged item that has no
 * stored record, saves it with dbHelper and files it into an album by city. After both scans,
 * stored paths that neither scan saw are deleted. onPostExecute, which onCancelled also calls,
 * reloads or shows the albums, hides the progress bar, clears the running flags and records that
 * the first scan has happened.
 */
package com.ads.admob;

import android.app.Activity;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import com.lorvitec.aigallery.androidgallery.activity.AITabActivity;
import com.lorvitec.aigallery.androidgallery.activity.LocationActivity;
import com.lorvitec.aigallery.androidgallery.model.ModelFolderLocation;
import com.lorvitec.aigallery.androidgallery.model.ModelLocationImages;
import com.lorvitec.aigallery.androidgallery.model.ModelLocationsAlbums;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public  class MediaLocationLoader extends AsyncTask<Void, Integer, Void> {
    /**
     * Running number published as progress. It is static, so it carries over between loader
     * instances. Each grouped row adds one, a newly created album adds one more, and every album
     * comparison that fails to match sets it back to 0.
     */
    public static int count;
    /**
     * Place fields for the current row, together with city, state and country below. They are
     * cleared before each grouped row, filled by reverseGeocode, then copied into the saved record
     * and the album entry.
     */
    public String area;
    public ArrayList<ModelLocationsAlbums> locationAlbums = new ArrayList();
    /**
     * Entries appended to an album that already existed during this run. The list is recreated and
     * cleared at the start of doInBackground.
     */
    public ArrayList<ModelLocationImages> images = new ArrayList();
    public String city;
    public String state;
    public String country;
    /**
     * True when the current row's city matched an album. Read after the matching loop to choose
     * between appending to the album at matchIndex and creating a new album.
     */
    public boolean matchFound;
    public DatabaseHelper dbHelper;
    public Activity activity;
    /**
     * Every MediaStore path seen by either scan, whether or not it was grouped. After the scans,
     * stored paths missing from it are deleted.
     */
    public ArrayList<String> scannedPaths = new ArrayList();
    /**
     * Set true when doInBackground starts and false if either scan throws. The stored-path cleanup
     * runs only while it is true, so a scan that ends early causes no deletions.
     */
    private boolean scanComplete;
    /**
     * Opens the database helper at construction, so dbHelper is already usable in onPreExecute,
     * which runs before doInBackground.
     */
    public MediaLocationLoader(Activity activity) {
        this.activity = activity;
        this.dbHelper = new DatabaseHelper(this.activity);
        this.dbHelper.open();
    }

    /**
     * Sets area, city, state and country when a result arrives. On no result or IOException the
     * fields keep the empty values each row starts from. Runs a blocking geocoder call, so it is
     * only called from the background scan.
     */
    public void reverseGeocode(double latitude, double longitude) {
        Geocoder geocoder = new Geocoder(this.activity, Locale.getDefault());
        try {
            // Asks for at most one result, and only the first address is used.
            List<Address> list = geocoder.getFromLocation(latitude, longitude, 1);
            if(list != null && list.size() > 0) {
                Address address = list.get( 0);
                StringBuilder stringBuilder = new StringBuilder();
                int i = 0;
                while (true) {
                    if (i >= address.getMaxAddressLineIndex()) {
                        // Each place value falls back in order. Area uses sub-locality, then
                        // feature name, then thoroughfare. City uses locality, then admin area,
                        // then country name, so city is null only when all three are null. State
                        // and country take the raw values.
                        this.area = address.getSubLocality() != null ? address.getSubLocality() : (address.getFeatureName() != null ? address.getFeatureName() : address.getThoroughfare());
                        this.city = address.getLocality() != null ? address.getLocality() : (address.getAdminArea() != null ? address.getAdminArea() : address.getCountryName());
                        this.state = address.getAdminArea();
                        this.country = address.getCountryName();
                        // The built text is only logged; nothing else reads it.
                        stringBuilder.append(address.getAddressLine( 0)).append("\n");
                        stringBuilder.append(address.getSubLocality()).append("\n");
                        stringBuilder.append(address.getLocality()).append("\n");
                        stringBuilder.append(address.getAdminArea()).append("\n");
                        stringBuilder.append(address.getSubAdminArea()).append("\n");
                        stringBuilder.append(address.getPostalCode()).append("\n");
                        stringBuilder.append(address.getCountryName());
                        Log.d("address", "getAddressLoc: " + stringBuilder);
                        return;
                    }
                    stringBuilder.append(address.getAddressLine(i));
                    stringBuilder.append("\n");
                    i++;
                }
            } else {
                return;
            }
        } catch (IOException e) {
            // A geocoder failure leaves the location fields empty.
            Log.e("Geocoder", "Unable connect to Geocoder", e);

        }
    }


    /**
     * Video counterpart of the image scan, called from doInBackground after the images. It shares
     * scannedPaths, count, matchFound and the album list, and saves rows with type "vid".
     * Coordinates decide grouping from EXIF or the MediaStore columns, but the position passed to
     * geocoding is read from the MediaStore latitude and longitude columns. Any exception stops
     * the video scan and clears scanComplete.
     */
    public final void loadMedia() {
        try {
            Uri videoUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

            // Projection defines the columns to retrieve
            String[] projection = {
                    MediaStore.Video.Media._ID,
                    MediaStore.Video.Media.DATA,
                    MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                    MediaStore.Video.Media.BUCKET_ID,
                    MediaStore.Video.Media.DATE_TAKEN,
                    MediaStore.Video.Media.DATE_MODIFIED,
                    MediaStore.Video.Media.DISPLAY_NAME,
                    MediaStore.Video.Media.LATITUDE,  // Include latitude
                    MediaStore.Video.Media.LONGITUDE, // Include longitude
                    MediaStore.Video.Media.SIZE
            };

            // Query parameters (can be null for no filtering)
            String selection = null;
            String[] selectionArgs = null;

            // Sort order (optional)
            String sortOrder = MediaStore.Video.Media.DATE_TAKEN + " DESC";

            // Perform the query
            Cursor cursor = activity.getContentResolver().query(videoUri, projection, selection, selectionArgs, sortOrder);

            // Process the cursor
            int pathColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
            int videoIdColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID);
            int bucketColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
            int dateModifiedColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_MODIFIED);
            int titleColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME);
            int folderIdColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_ID);
            // The location and size columns use getColumnIndex, which returns -1 instead of
            // throwing when a column is absent.
            int latitudeColumnIndex = cursor.getColumnIndex(MediaStore.Video.Media.LATITUDE);
            int longitudeColumnIndex = cursor.getColumnIndex(MediaStore.Video.Media.LONGITUDE);
            int sizeColumnIndex = cursor.getColumnIndex(MediaStore.Video.Media.SIZE);
            // index of the last album that matched a city, kept across rows
            int matchIndex = 0;
            // Stops between rows once the task is cancelled. The cursor is closed after the loop.
            while (cursor.moveToNext()&& !isCancelled()) {
                int videoId = cursor.getInt(videoIdColumnIndex);
                String path = cursor.getString(pathColumnIndex);
                // Looks up an existing lotus record for this path. A record with a non-empty
                // pathlotus makes the row skip grouping below.
                Cursor query = dbHelper.getLocationByPath(path);

                String imageLocationsql = null, imageLongitude = null;

                String hiddenPath = "";
                if (query.getCount() > 0) {
                    query.moveToFirst();
                    hiddenPath = query.getString(query.getColumnIndex("pathlotus"));
                }
                query.close();
                // Recorded before any filtering, so skipped, vaulted or location-less files still
                // count as present for the cleanup pass.
                scannedPaths.add(path);
                try {
                    android.media.ExifInterface exif = new android.media.ExifInterface(path);
                    float[] latlong = new float[2];

                    boolean hasLatLong = exif.getLatLong(latlong);

                    if (hasLatLong) {
                        // Coordinates are rounded to four decimals as text in the default locale,
                        // for example 18.52041 becomes "18.5204".
                        imageLocationsql = "" + new DecimalFormat("##.####").format(latlong[0]);
                        imageLongitude = "" + new DecimalFormat("##.####").format(latlong[1]);
                        Log.e("LOCATIONLAN ", "co_letitude11--" + imageLocationsql + "--co_longtitude11-" + imageLongitude);
                    } else {
                        Log.e("LOCATIONLAN ", "Video available");
                    }


                } catch (IOException e) {
                    Log.e("LOCATIONLAN ", "IOException--" + e.getMessage());
                }

                // Video files rarely carry EXIF coordinates, so the MediaStore location columns
                // are used when EXIF gives none.
                if (imageLocationsql == null && !cursor.isNull(latitudeColumnIndex) && !cursor.isNull(longitudeColumnIndex)) {
                    imageLocationsql = cursor.getString(latitudeColumnIndex);
                    imageLongitude = cursor.getString(longitudeColumnIndex);
                }

                // A row is grouped only when EXIF or MediaStore has coordinates, no lotus record
                // exists for the path, and the path is outside .gaVaultLotus. Rows failing this are
                // neither saved nor grouped.
                if (imageLocationsql != null && imageLongitude != null && hiddenPath.isEmpty() && !path.contains(".gaVaultLotus")) {
                    // Marks the task as running while grouping; onPostExecute clears it.
                    LocationActivity.isTaskRunning = true;
                    count++;
                    String bucketName = cursor.getString(bucketColumnIndex);
                    String dateModified = cursor.getString(dateModifiedColumnIndex);
                    String size = cursor.getString(sizeColumnIndex);
                    // Falls back to the file's byte length when MediaStore has no size.
                    // File.length() gives 0 for a missing file.
                    if (size == null) {
                        size = String.valueOf(new File(path).length());
                    }
                    String title = cursor.getString(titleColumnIndex);


                    // Geocoding reads the MediaStore latitude and longitude columns, not the EXIF
                    // values formatted above.
                    double longitude = cursor.getDouble(longitudeColumnIndex);
                    double latitude = cursor.getDouble(latitudeColumnIndex);


                    // Each row starts from empty place values. A coordinate of exactly 0 on either
                    // axis skips geocoding, and the row keeps them empty.
                    area = city = state = country = null;
                    if (longitude != 0 && latitude != 0) {
                        // Use the latitude and longitude values here
                        reverseGeocode(latitude, longitude);
                    }

                    File file = new File(path);
                    String folder_id = cursor.getString(folderIdColumnIndex);
                    // Finds the first album whose city equals the current city. A null-city album
                    // matches only a null city and is skipped otherwise. matchFound is a field and
                    // is not reset per row. With an empty list, or only skipped albums, it keeps
                    // the previous row's value.
                    for (int i = 0; i < LocationActivity.locationAlbums.size(); i++) {
                        if (LocationActivity.locationAlbums.get(i).getCity() == null && city != null) {

                        } else {
                            // Example: with album cities [null, "Pune", "Delhi"] and city "Delhi",
                            // index 0 is skipped, index 1 differs so count becomes 0, and index 2
                            // matches, so matchIndex is 2. With a null city, the null-city album
                            // at index 0 matches.
                            if (city == null ? LocationActivity.locationAlbums.get(i).getCity() != null : !LocationActivity.locationAlbums.get(i).getCity().equals(city)) {
                                matchFound = false;
                                count=0;
                            } else {
                                matchFound = true;
                                matchIndex = i;
                                break;
                            }
                        }

                    }


                    // Every grouped row is saved, matched or not, with the place fields as set for
                    // this row, which may be null.
                    dbHelper.saveMediaRecord(videoId, title, path, size, bucketName, folder_id,
                            new File(path).getParentFile().getAbsolutePath(), area, city, state, country, dateModified, "vid");

                    // No album for this city yet: a new album holding this single entry, also used
                    // as its cover, is added to the shared list, so later rows with the same city
                    // match it.
                    if (!matchFound) {
                        ModelFolderLocation folderLocation = new ModelFolderLocation();
                        ArrayList<ModelLocationImages> imgss = new ArrayList<>();
                        ModelLocationImages img = new ModelLocationImages();

                        folderLocation.setCity(city);
                        img.setCity(city);
                        img.setArea(area != null ? area : "");
                        img.setCountry(country);
                        img.setState(state != null ? state : "");
                        img.setChecked(false);
                        img.setDate(dateModified);
                        img.setFolder(bucketName);
                        img.setFolderId(folder_id);
                        img.setPath(path);
                        img.setFolderPath(file.getParentFile().getAbsolutePath());
                        img.setTitle(title);
                        img.setId(videoId);
                        imgss.add(img);
                        folderLocation.setImages(imgss);
                        folderLocation.setChecked(false);
                        folderLocation.setCover(path);
                        // Counts the new album on top of the row increment above, so a new-album
                        // row raises count by two.
                        count++;


                        LocationActivity.locationAlbums.add(folderLocation);


                    } else {
                        // matchFound can still be true from an earlier row while the list is
                        // empty. In that case the row exists only in the database.
                        if (LocationActivity.locationAlbums.size() == 0 ) {
                            Log.d("TAG", "getImagesLoc: 0");

                        } else {

                            ModelFolderLocation folderLocation1 = (ModelFolderLocation) LocationActivity.locationAlbums.get(matchIndex);
                            ArrayList<ModelLocationImages> img1 = new ArrayList<>();
                            ModelLocationImages image = new ModelLocationImages();
                            image.setCity(city);
                            image.setArea(area != null ? area : "");
                            image.setCountry(country);
                            image.setState(state != null ? state : "");
                            image.setChecked(false);
                            image.setDate(dateModified);
                            image.setFolder(bucketName);
                            image.setFolderId(folder_id);
                            image.setPath(path);
                            image.setFolderPath(file.getParentFile().getAbsolutePath());
                            image.setTitle(title);
                            image.setId(videoId);

                            // Builds a fresh list of the old entries plus the new one and sets it
                            // on the album. An album whose images are null does not receive the
                            // entry.
                            if (folderLocation1.getImages() != null) {
                                Log.d("images_size", "getImagesLoc: " + folderLocation1.getImages().size());
                                img1.addAll(folderLocation1.getImages());
                                img1.add(image);
                                folderLocation1.setImages(img1);
                            }
                            // Collected whether or not the album took the entry. The set call then
                            // writes the same album object back at matchIndex.
                            this.images.add(image);
                            LocationActivity.locationAlbums.set(matchIndex, folderLocation1);

                        }


                    }

                }

                Log.d("counts", "getVideosLoc: " + count);
                // Published after every row, grouped or not; onProgressUpdate filters the value.
                publishProgress(count);
            }
            cursor.close();
        }catch (Exception e){
            // A failed video scan blocks the stored-path cleanup in doInBackground.
            scanComplete = false;
            e.printStackTrace();
            Log.e("LOCATIONIMAGE " ,"Exception--"+e.getMessage());
        }
    }

    @Override
    public void onPostExecute(Void param) {
        super.onPostExecute(param);


        // Stored rows, including those saved in this run, become the albums. ktvEmpty is hidden
        // when at least one city exists and shown otherwise.
        if (!AITabActivity.firstTimeLotus) {
            LocationActivity.locationAlbums.clear();
            LocationActivity.locationAlbums.addAll(dbHelper.getAllCity());
            if (LocationActivity.locationAlbums.size() > 0) {
                LocationActivity.ktvEmpty.setVisibility(View.GONE);
            } else {
                LocationActivity.ktvEmpty.setVisibility(View.VISIBLE);
            }

        }

        Log.d("Hellllll","onPostExecute--"+dbHelper.getAllCity().size());
        if (LocationActivity.adapter != null) {
            LocationActivity.adapter.updateData(LocationActivity.locationAlbums);
        }

        // Ends first-run mode in memory and in the default shared preferences under
        // "is_first_time_lotus". The next run then preloads from the database in onPreExecute and
        // reloads here.
        if (AITabActivity.firstTimeLotus) {

            AITabActivity.firstTimeLotus = false;
            SharedPreferences.Editor editor1 = PreferenceManager.getDefaultSharedPreferences(activity).edit();
            editor1.putBoolean("is_first_time_lotus", false);
            editor1.apply();
        }
        ProgressBar progress = LocationActivity.progressBar;
        if (progress != null) {
            progress.setVisibility(View.GONE);
        }

        // Cleared last, after the UI has been updated, whether the task finished or was cancelled.
        DatabaseHelper.upgradeInProgress = false;
        LocationActivity.isTaskRunning = false;
    }


    @Override
    public Void doInBackground(Void... params) {
        this.images = new ArrayList();
        // Assumes success until a scan throws.
        scanComplete = true;
        try {
            this.scannedPaths.clear();
            this.images.clear();
            Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            String[] projection = new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.DATE_TAKEN,
                    MediaStore.Images.Media.DATE_MODIFIED, MediaStore.Images.Media.DISPLAY_NAME,
                    MediaStore.Images.Media.LATITUDE,MediaStore.Images.Media.LONGITUDE,MediaStore.Images.Media.SIZE};
            Cursor cursor = this.activity.getContentResolver().query(uri, projection, null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC");

            int pathColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            int idColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
            int bucketColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            int dateTakenColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_TAKEN);
            int titleColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME);
            int folderId = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID);
            cursor.getColumnIndex(MediaStore.Images.Media.LATITUDE);
            cursor.getColumnIndex(MediaStore.Images.Media.LONGITUDE);
            int sizeColumnIndex = cursor.getColumnIndex(MediaStore.Images.Media.SIZE);
            // index of the last album that matched a city, kept across rows
            int matchIndex = 0;
            while (cursor.moveToNext()&& !isCancelled()) {
                int id = cursor.getInt(idColumn);
                String  name = cursor.getString(pathColumn);

                Cursor query = dbHelper.getLocationByPath(name);

                String imageLocationsql = null, imageLongitude = null;

                String hiddenPath = "";
                // Reads pathlotus from the stored record. A non-empty value means the image was
                // saved before, so it is not geocoded again.
                if (query.getCount() > 0) {
                    query.moveToFirst();
                    int typeLotusIndex = query.getColumnIndex("pathlotus");
                     hiddenPath = query.getString(typeLotusIndex);
                }
                query.close();

                scannedPaths.add(name);

                try{
                    android.media.ExifInterface exif = new android.media.ExifInterface(name);
                    float[] latlong = new float[2];
                    boolean hasLatLong = exif.getLatLong(latlong);

                    if (hasLatLong) {
                        imageLocationsql = "" + new DecimalFormat("##.####").format(latlong[0]);
                        imageLongitude = "" + new DecimalFormat("##.####").format(latlong[1]);
                        Log.e("LOCATIONDATA ", "co_letitude11--" + imageLocationsql + "--co_longtitude11-" + imageLongitude);
                    } else {
                        Log.e("LOCATIONLAN ", "2Not available");
                    }


                } catch (IOException e) {
                    Log.e("LOCATIONLAN ", "IOException--" + e.getMessage());
                }

                // Image rows are grouped only from EXIF coordinates; the MediaStore latitude and
                // longitude columns are not consulted here. Rows with a stored record or under
                // .gaVaultLotus are skipped.
                if (imageLocationsql !=null && imageLongitude !=null && hiddenPath.isEmpty() && !name.contains(".gaVaultLotus")) {

                    LocationActivity.isTaskRunning = true;
                    count++;
                    String title = cursor.getString(titleColumn);
                    String size = cursor.getString(sizeColumnIndex);
                    if (size == null) {
                        size = String.valueOf(new File(name).length());
                    }
                    String bucketName = cursor.getString(bucketColumn);
                    // Image rows store DATE_TAKEN as their date, while video rows store
                    // DATE_MODIFIED.
                    String dateModified = cursor.getString(dateTakenColumn);
                    double longitude = 0.0;
                    double latitude = 0.0;
                    // Try parsing with US-style format first
                    try {
                        // Parses the four-decimal text back to numbers for geocoding.
                        longitude = Double.parseDouble(imageLongitude);
                        latitude = Double.parseDouble(imageLocationsql);
                    } catch (NumberFormatException e) {
                        // The text came from DecimalFormat in the default locale. Where the
                        // decimal separator is a comma, such as "18,5204", parseDouble throws, and
                        // NumberFormat.getInstance() with the same locale parses it back to
                        // 18.5204. If both parses fail, the coordinates stay 0.0 and geocoding is
                        // skipped.
                        NumberFormat format = NumberFormat.getInstance();
                        try {
                            longitude = format.parse(imageLongitude).doubleValue();
                            latitude = format.parse(imageLocationsql).doubleValue();
                        } catch (ParseException e2) {
                            e2.printStackTrace();
                        }
                    }
                    Log.d("PLACE_GETADDRESS", "latitude--" + latitude + "--latitude--" + longitude);
                    // Each row starts from empty place values. A coordinate of exactly 0 on either
                    // axis skips geocoding, and the row keeps them empty.
                    area = city = state = country = null;
                    if (longitude != 0 && latitude != 0) {
                        // Use the latitude and longitude values here
                        reverseGeocode(latitude, longitude);
                    }

                    File file = new File(name);


                    // Finds the first album whose city equals the current city. A null-city album
                    // matches only a null city and is skipped otherwise. matchFound is a field and
                    // is not reset per row. With an empty list, or only skipped albums, it keeps
                    // the previous row's value.
                    for (int i = 0; i < LocationActivity.locationAlbums.size(); i++) {
                        if (LocationActivity.locationAlbums.get(i).getCity() == null && city != null) {

                        } else {
                            if (city == null ? LocationActivity.locationAlbums.get(i).getCity() != null : !LocationActivity.locationAlbums.get(i).getCity().equals(city)) {
                                matchFound = false;
                                // The reset runs for each non-matching album before the match, so
                                // a row matching a later album still leaves count at 0.
                                count=0;
                            } else {
                                matchFound = true;
                                matchIndex = i;
                                break;
                            }
                        }

                    }


                    // Saved with type "img". The folder id is read from the cursor each time it is
                    // needed.
                    dbHelper.saveMediaRecord(id, title, name, size, bucketName, cursor.getString(folderId),
                            new File(name).getParentFile().getAbsolutePath(), area, city, state, country, dateModified, "img");

                    // Same album handling as the video scan: create a city album when there is no
                    // match, otherwise append to the album at matchIndex.
                    if (!matchFound) {

                        ModelFolderLocation folderLocation = new ModelFolderLocation();
                        ArrayList<ModelLocationImages> imgss = new ArrayList<>();
                        ModelLocationImages img = new ModelLocationImages();
                        folderLocation.setCity(city);

                        img.setCity(city);
                        img.setArea(area != null ? area : "");
                        img.setCountry(country);
                        img.setState(state != null ? state : "");
                        img.setChecked(false);
                        img.setDate(dateModified);
                        img.setFolder(bucketName);
                        img.setFolderId(cursor.getString(folderId));
                        img.setPath(name);
                        img.setFolderPath(file.getParentFile().getAbsolutePath());
                        img.setTitle(title);
                        img.setId(id);
                        imgss.add(img);
                        folderLocation.setImages(imgss);
                        folderLocation.setChecked(false);
                        count++;
                        folderLocation.setCover(name);
                        LocationActivity.locationAlbums.add(folderLocation);

                    } else {
                        if (LocationActivity.locationAlbums.size() == 0) {
                            Log.d("TAG", "getImagesLoc: 0");

                        } else {
                            ModelFolderLocation folderLocation1 = (ModelFolderLocation) LocationActivity.locationAlbums.get(matchIndex);
                            ArrayList<ModelLocationImages> img1 = new ArrayList<>();
                            ModelLocationImages image = new ModelLocationImages();
                            image.setCity(city);
                            image.setArea(area != null ? area : "");
                            image.setCountry(country);
                            image.setState(state != null ? state : "");
                            image.setChecked(false);
                            image.setDate(dateModified);
                            image.setFolder(bucketName);
                            image.setFolderId(cursor.getString(folderId));
                            image.setPath(name);
                            image.setFolderPath(file.getParentFile().getAbsolutePath());
                            image.setTitle(title);
                            image.setId(id);

                            if (folderLocation1.getImages() != null) {
                                Log.d("images_size", "getImagesLoc: " + folderLocation1.getImages().size());
                                img1.addAll(folderLocation1.getImages());
                                img1.add(image);
                                folderLocation1.setImages(img1);

                            }

                            this.images.add(image);
                            LocationActivity.locationAlbums.set(matchIndex, folderLocation1);


                        }

                    }
                }



                // Published after each image row, including a value reset to 0 by the matching
                // loop.
                publishProgress(count);
            }
            cursor.close();
        } catch (Exception e) {
            // An image-scan failure still lets loadMedia run, but the cleanup pass is skipped.
            scanComplete = false;
            e.printStackTrace();
            Log.e("LOCATIONIMAGE ", "Exception--" + e.getMessage());
        }

        // Videos run after images on the same thread and add to the same scannedPaths and album
        // list before the cleanup.
        loadMedia();


        ArrayList<String> list = new ArrayList<>();
        SQLiteDatabase db = dbHelper.database;
        // Reads every stored record directly through the helper's open database.
        Cursor lotusCursor = db.rawQuery("select pathlotus,typelotus from location_medialotus", null);
        while (lotusCursor.moveToNext()) {
            // hidden entries carry their type so they never match a scanned path
            if (lotusCursor.getString(lotusCursor.getColumnIndex("typelotus")).contains("hidden")) {
                list.add(lotusCursor.getString(lotusCursor.getColumnIndex("pathlotus"))
                        + lotusCursor.getString(lotusCursor.getColumnIndex("typelotus")));
                continue;
            }
            // Other records are compared by bare path.
            list.add(lotusCursor.getString(lotusCursor.getColumnIndex("pathlotus")));
        }
        lotusCursor.close();

        // After complete, uncancelled image and video scans, a stored path not seen in either scan
        // is removed, unless it is a hidden entry.
        for (int i = 0; i < list.size() && scanComplete && !isCancelled(); i++) {

            // A stored path absent from both scans, such as a deleted file, is removed through
            // deleteLocation. Hidden entries cannot match a scanned path because of their appended
            // type, and the contains check keeps them from removal.
            if (!this.scannedPaths.contains(list.get(i))) {
                if (!list.get(i).contains("hidden")) {
                    dbHelper.deleteLocation(list.get(i));
                }

            }
        }

        return null;
    }

    @Override
    public void onCancelled() {
        Log.e("onCancelled: ", "AsyncMainGetLocations");
        onPostExecute(null);
    }


    @Override
    public void onPreExecute() {
        super.onPreExecute();
        Log.d("Hellllll","onPreExecute: isFirstTimeLoc=-"+ AITabActivity.firstTimeLotus);
        if (!AITabActivity.firstTimeLotus) {
            ProgressBar progress = LocationActivity.progressBar;
            if (progress != null) {
                progress.setVisibility(View.VISIBLE);
            }
            LocationActivity.locationAlbums.clear();
            LocationActivity.locationAlbums.addAll(dbHelper.getAllCity());
            if (LocationActivity.locationAlbums.size() > 0) {
                for (int i = 0; i < LocationActivity.locationAlbums.size(); i++) {
                    Object obj = LocationActivity.locationAlbums.get(i);
                    if ((obj instanceof ModelFolderLocation)) {
                        ModelFolderLocation model = (ModelFolderLocation) obj;

                        Log.d("images", "onPreExecute: " + new Gson().toJson(dbHelper.getImagesByCity(model.getCity())));
                        // getImagesByCity is queried twice per album, once for the log and once to
                        // set the entries. The set call writes the same object back.
                        model.setImages(dbHelper.getImagesByCity(model.getCity()));
                        LocationActivity.locationAlbums.set(i, model);
                    }
                }
            }
            ListLogger.appendList(LocationActivity.locationAlbums, TextBuilder.create("onPreExecute--"), "Hellllll");


            if (LocationActivity.adapter != null) {
                // Refreshes the adapter through a posted runnable, and only when an adapter
                // exists.
                activity.runOnUiThread(UiRunnables.refreshRunnable);
            }

        }
    }

    @Override
    public void onProgressUpdate(Integer... prog) {
        super.onProgressUpdate(prog);
        int curr = prog[0];
        // Forwards only nonzero multiples of 50, posting a ProgressUpdateRunnable that holds this
        // loader. Because count can rise by two or drop to 0, some multiples never appear. For
        // example, a new-album row taking count from 49 to 51 publishes 51, so 50 is never
        // forwarded.
        if (curr != 0 && curr % 50 == 0) {
            Log.d("update", "onProgressUpdate: " + curr);
            this.activity.runOnUiThread(new ProgressUpdateRunnable(this));
        }


    }


}
