package com.lorvitec.aigallery.androidgallery.activity;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Test fixture: a geocoder backend with no network. Every Geocoder (the app makes a new one per
 * file) answers a reverse lookup with the place set here, or with nothing when none is set or the
 * spot is one it knows nothing about.
 */
@Implements(Geocoder.class)
public class PlaceGeocoder {
    private static Address place;
    private static double unknownLatitude = Double.NaN;

    /** The place every reverse lookup returns from now on. */
    public static void answer(String locality, String adminArea, String country) {
        Address address = new Address(Locale.US);
        address.setLocality(locality);
        address.setAdminArea(adminArea);
        address.setCountryName(country);
        address.setAddressLine(0, locality + ", " + country);
        place = address;
    }

    /** Lookups at this latitude (to within 0.01 degree) find nothing. */
    public static void knowsNothingAt(double latitude) {
        unknownLatitude = latitude;
    }

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        return place == null || Math.abs(latitude - unknownLatitude) < 0.01 ? Collections.emptyList() : new ArrayList<>(Collections.singletonList(place));
    }

    @Resetter
    public static void reset() {
        place = null;
        unknownLatitude = Double.NaN;
    }
}
