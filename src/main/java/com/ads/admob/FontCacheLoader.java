/*
 * Resolves typefaces through FontsContractCompat and keeps the last 16 by key in an LRU cache, so
 * a repeat request for a key skips fetching. getTypeface returns a FontLoadResult carrying either
 * a typeface with status 0 or a nonzero status with no typeface. The static block also sets up a
 * background executor, a lock object and a map of waiting callbacks per key.
 */
package com.ads.admob;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Process;

import androidx.collection.LruCache;
import androidx.collection.SimpleArrayMap;
import androidx.core.graphics.TypefaceCompat;
import androidx.core.provider.FontRequest;
import androidx.core.provider.FontsContractCompat;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class FontCacheLoader {
    public static final LruCache<String, Typeface> fontCache = new LruCache<>(16);

    public static final ExecutorService fontExecutor;
    public static final Object fontLock;
    public static final SimpleArrayMap<String, ArrayList<WaitingCallback<FontLoadResult>>> pendingRequests;

    static {
        NamedThreadFactory threadFactory = new NamedThreadFactory("fonts-androidx", Process.THREAD_PRIORITY_BACKGROUND);
        // With a core size of 0, a maximum of one thread and an unbounded deque, queued tasks run
        // one at a time on a single background thread, which stops after 10 seconds idle.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(
                0,
                1,
                10_000L,
                TimeUnit.MILLISECONDS,
                new LinkedBlockingDeque<>(),
                threadFactory
        );
        executor.allowCoreThreadTimeOut(true);
        fontExecutor = executor;
        fontLock = new Object();
        pendingRequests = new SimpleArrayMap<>();
    }

    /**
     * A missing provider package gives -1. A family status of 1 gives -2, any other nonzero family
     * status gives -3, and a family status of 0 with no fonts keeps the initial 1. Otherwise the
     * first font file with a nonzero result code decides, with negative codes becoming -3, so
     * files coded [0, 2] yield 2. Only when every file reports 0 is a typeface built, cached and
     * returned; a null typeface gives -3.
     */
    public static FontLoadResult getTypeface(String key, Context context, FontRequest request, int flags) {
        Typeface cached = fontCache.get(key);
        if (cached != null) {
            return new FontLoadResult(cached);
        }
        FontsContractCompat.FontFamilyResult familyResult;
        try {
            familyResult = FontsContractCompat.fetchFonts(context, null, request);
        } catch (PackageManager.NameNotFoundException e) {
            return new FontLoadResult(-1);
        }
        int fontStatus = 1;
        int getFontStatus = familyResult.getStatusCode();

        if (getFontStatus == 0) {
            FontsContractCompat.FontInfo[] fontFiles = familyResult.getFonts();
            if (fontFiles != null && fontFiles.length != 0) {
                fontStatus = 0;
                for (FontsContractCompat.FontInfo fontFile : fontFiles) {
                    getFontStatus = fontFile.getResultCode();
                    if (getFontStatus != 0) {
                        fontStatus = getFontStatus < 0 ? -3 : getFontStatus;
                        break;
                    }
                }
            }
        } else if (getFontStatus != 1) {
            fontStatus = -3;
        } else {
            fontStatus = -2;
        }
        if (fontStatus != 0) {
            return new FontLoadResult(fontStatus);
        }
        FontsContractCompat.FontInfo[] files = familyResult.getFonts();
        Typeface typeface = TypefaceCompat.createFromFontInfo(context, null, files, flags);
        if (typeface != null) {
            fontCache.put(key, typeface);
            return new FontLoadResult(typeface);
        }
        return new FontLoadResult(-3);
    }

    public static final class FontLoadResult {
        public final Typeface typeface;
        public final int status;

        public FontLoadResult(int status) {
            this.typeface = null;
            this.status = status;
        }

        @SuppressLint("WrongConstant")
        public FontLoadResult(Typeface typeface) {
            this.typeface = typeface;
            this.status = 0;
        }
    }
}
