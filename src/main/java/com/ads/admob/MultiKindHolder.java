/*
 * Packs several unrelated roles into one class, where the constructor fixes the int kind and the
 * types held in the two untyped slots first and second. Depending on how it is built, it can wrap
 * a file for reading and digesting, load a MIME type table from a file or stream into a Hashtable,
 * hold an SQL string with bind arguments, pair a bitmap format with an encoder, wrap a bitmap
 * cache with a key comparator, or hold two job maps. Each interface method casts first or second
 * to the type its role needs, so calling a method that does not match how the instance was built
 * can throw a ClassCastException. Only kind 2 changes equals, hashCode and toString.
 */
package com.ads.admob;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.bumptech.glide.load.EncodeStrategy;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.concurrent.atomic.AtomicReference;

public class MultiKindHolder implements FileSource, CacheKeyProvider, BitmapCache, Closeable2
{

    // Selects which of the roles below this instance plays.
    public int kind;
    /**
     * Its runtime type follows the constructor used: for example a String name or path, a File, a
     * BitmapFormat, a wrapped BitmapCache or a HashMap.
     */
    public Object first;
    /**
     * Companion slot whose type also follows the constructor; the methods below read it as a value
     * string, bind-argument array, encoder, comparator, FileNamer, MIME Hashtable or second job
     * map, and it is null where the role needs none.
     */
    public Object second;

    public MultiKindHolder(String name, String val)
    {
        kind = 9;
        first = name;
        second = val;
    }

    public MultiKindHolder(BitmapFormat format, CacheKeyProvider provider)
    {
        kind = 4;
        first = format;
        second = provider;
    }

    /**
     * A null argument array makes bindArgs bind nothing.
     */
    public MultiKindHolder(String s, Object aobj[])
    {
        kind = 1;
        first = s;
        second = aobj;
    }

    public MultiKindHolder(String name, int i)
    {
        kind = i;
        // Only 7 and 8 keep their kind, and any other value falls back to kind 1 holding just the
        // name; for example new MultiKindHolder("x", 3) ends up with kind 1, not 3.
        switch (i)
        {
            default:
                kind = 1;
                first = name;
                second = null;
                return;

            case 7: // '\007'
                first = null;
                second = new Hashtable();
                first = name;
                FileReader reader;
                try
                {
                    // The name is treated as a file path, and a missing file is rethrown unchecked
                    // through sneakyThrow, so the constructor declares no checked exception.
                    reader = new FileReader(new File((String) first));
                }
                catch (FileNotFoundException e)
                {
                    throw sneakyThrow(e);
                }
                try
                {
                    parseLines(new BufferedReader(reader));
                }
                finally
                {
                    // The reader is closed even when parsing throws, and an error from close
                    // itself is dropped.
                    try
                    {
                        reader.close();
                    }
                    catch (IOException ignored)
                    {
                    }
                }
                return;

            case 8: // '\b'
                kind = 8;
                // The path is wrapped as a File, which is what getName2, getFileDigest and
                // openStream read from first.
                first = new File(name);
                second = null;
                return;
        }
    }

    public MultiKindHolder(InputStream inputstream) throws UnsupportedEncodingException
    {
        kind = 7;
        first = null;
        second = new Hashtable();
        // The stream is decoded as ISO-8859-1, one byte per char, and it is not closed here, so
        // its owner must close it.
        parseLines(new BufferedReader(new InputStreamReader(inputstream, "iso-8859-1")));
    }

    public MultiKindHolder(File file)
    {
        kind = 8;
        first = null;
        second = null;
        first = file;
    }

    public MultiKindHolder(int i)
    {
        kind = i;
        // Kind 3 gets two empty job maps for selectMap and kind 5 gets an empty AtomicReference
        // and TypedMap; any other kind leaves both slots null.
        switch (i)
        {
            case 3:
                first = new HashMap();
                second = new HashMap();
                return;

            case 5:
                first = new AtomicReference();
                second = new TypedMap();
                return;

            default:
                return;
        }
    }

    @Override
    public String getName2()
    {
        // Kind 8 returns only the last path segment of the wrapped file, and every other kind
        // requires first to be a String.
        switch (kind)
        {
        default:
            return (String)first;

        case 8: // '\b'
            return ((File)first).getName();
        }
    }

    @Override
    public String getFileDigest()
    {
        // With no FileNamer in second, a shared FileDigester is created on first use and kept in
        // FileNamer.instance for later calls.
        if ((FileNamer)second == null)
        {
            if (FileNamer.instance == null)
            {
                FileNamer.instance = new FileDigester();
            }
            return FileNamer.instance.resolveName((File)first);
        } else
        {
            return ((FileNamer)second).resolveName((File)first);
        }
    }

    @Override
    public InputStream openStream() throws FileNotFoundException
    {
        // Each call opens a new stream, which the caller owns and must close.
        return new FileInputStream((File)first);
    }

    // Drops any stored key the comparator treats as equal before storing the new entry.
    @Override
    public boolean putReplacing(String s, Bitmap bitmap)
    {
        // Locks the wrapped cache so the key scan and removal are not interleaved with other code
        // synchronizing on that same cache.
        synchronized ((BitmapCache)first)
        {
            String s1 = null;
            Iterator iterator = ((BitmapCache)first).getKeys().iterator();
            do
            {
                // The scan stops at the first stored key that the comparator in second reports as
                // equal to s, so at most one old entry is removed.
                if (!iterator.hasNext())
                    break;
                String s2 = (String)iterator.next();
                if (((Comparator)second).compare(s, s2) == 0)
                {
                    s1 = s2;
                    break;
                }
            } while (true);
            if (s1 != null)
            {
                ((BitmapCache)first).remove(s1);
            }
        }
        // The new entry is stored through the wrapped cache after the lock is released, and its
        // result is returned unchanged.
        return ((BitmapCache)first).putReplacing(s, bitmap);
    }

    @Override
    public EncodeStrategy createKey(EncodeOptions encodeoptions)
    {
        // Key creation is delegated entirely to the provider held in second.
        return ((CacheKeyProvider)second).createKey(encodeoptions);
    }

    @Override
    public boolean equals(Object obj)
    {
        // Only kind 2 compares by value, and only against Pair objects: it is equal when both
        // first and second match, with null matching only null, while other kinds use Object
        // identity.
        switch (kind)
        {
        default:
            return super.equals(obj);

        case 2: // '\002'
            if (obj instanceof Pair)
            {
                obj = (Pair)obj;
                Object obj1 = ((Pair) (obj)).first;
                boolean flag;
                if (obj1 == first || obj1 != null && obj1.equals(first))
                {
                    flag = true;
                } else
                {
                    flag = false;
                }
                if (flag)
                {
                    obj = ((Pair) (obj)).second;
                    boolean flag1;
                    if (obj == second || obj != null && obj.equals(second))
                    {
                        flag1 = true;
                    } else
                    {
                        flag1 = false;
                    }
                    if (flag1)
                    {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    @Override
    public void bindArgs(SqlStatement sqlstatement)
    {
        if (second != null)
        {
            // Positions are 1-based: i is incremented before each bind, so for {"a", null, true}
            // the calls are bindString(1, "a"), bindNull(2) and bindLong(3, 1).
            int i = 0;
            Object aobj[] = (Object[])second;
            int i1 = aobj.length;
            int j = 0;
            while (j < i1) 
            {
                Object obj = aobj[j];
                i++;
                // Float is widened to double and Integer, Short and Byte to long, while Boolean
                // binds as 1 or 0; any other type stops with an IllegalArgumentException naming
                // the value and index, and the positions before it stay bound.
                if (obj == null)
                {
                    ((SqliteStatement)sqlstatement).statement.bindNull(i);
                } else
                if (obj instanceof byte[])
                {
                    ((SqliteStatement)sqlstatement).statement.bindBlob(i, (byte[])obj);
                } else
                if (obj instanceof Float)
                {
                    ((SqliteStatement)sqlstatement).statement.bindDouble(i, ((Float)obj).floatValue());
                } else
                if (obj instanceof Double)
                {
                    ((SqliteStatement)sqlstatement).statement.bindDouble(i, ((Double)obj).doubleValue());
                } else
                if (obj instanceof Long)
                {
                    ((SqliteStatement)sqlstatement).statement.bindLong(i, ((Long)obj).longValue());
                } else
                if (obj instanceof Integer)
                {
                    ((SqliteStatement)sqlstatement).statement.bindLong(i, ((Integer)obj).intValue());
                } else
                if (obj instanceof Short)
                {
                    ((SqliteStatement)sqlstatement).statement.bindLong(i, ((Short)obj).shortValue());
                } else
                if (obj instanceof Byte)
                {
                    ((SqliteStatement)sqlstatement).statement.bindLong(i, ((Byte)obj).byteValue());
                } else
                if (obj instanceof String)
                {
                    ((SqliteStatement)sqlstatement).statement.bindString(i, (String)obj);
                } else
                if (obj instanceof Boolean)
                {
                    long l;
                    if (((Boolean)obj).booleanValue())
                    {
                        l = 1L;
                    } else
                    {
                        l = 0L;
                    }
                    ((SqliteStatement)sqlstatement).statement.bindLong(i, l);
                } else
                {
                    throw new IllegalArgumentException((new StringBuilder("Cannot bind ")).append(obj).append(" at index ").append(i).append(" Supported types: null, byte[], float, double, long, int, short, byte, string").toString());
                }
                j++;
            }
        }
    }

    @Override
    public boolean encode(Object obj, File file, EncodeOptions encodeoptions)
    {
        // obj must be a DataFetcher yielding a BitmapDrawable; its bitmap is paired with the
        // BitmapFormat in first and handed to the encoder in second, whose result is returned.
        obj = (BitmapDrawable)((DataFetcher)obj).get();
        obj = new EncodedBitmap(((BitmapDrawable) (obj)).getBitmap(), (BitmapFormat)first);
        return ((CacheKeyProvider)second).encode(obj, file, encodeoptions);
    }

    @Override
    public Bitmap get(String s)
    {
        // Lookup, key listing and removal pass straight to the wrapped cache in first, without the
        // comparator matching that putReplacing does.
        return ((BitmapCache)first).get(s);
    }

    @Override
    public String getPath()
    {
        return (String)first;
    }

    @Override
    public int hashCode()
    {
        switch (kind)
        {
        default:
            return super.hashCode();

        case 2: // '\002'
            int i;
            int j;
            // Kind 2 hashes as the XOR of both slot hashes with null counting as 0, so slot hashes
            // 5 and 3 give 6.
            if (first == null)
            {
                i = 0;
            } else
            {
                i = first.hashCode();
            }
            if (second == null)
            {
                j = 0;
            } else
            {
                j = second.hashCode();
            }
            return i ^ j;
        }
    }

    @Override
    public Collection<String> getKeys()
    {
        return ((BitmapCache)first).getKeys();
    }

    public Map<JobKey, Job<?>> selectMap(boolean flag)
    {
        // true selects the map in second and false the one in first; both are HashMaps only for
        // instances built with kind 3.
        if (flag)
        {
            return (Map)second;
        } else
        {
            return (Map)first;
        }
    }

    // Reads lines, joining those that end with a backslash onto the next one.
    public void parseLines(BufferedReader bufferedreader)
    {
        try
        {
            // s holds the pending text of a line that ended in a backslash, with the backslash
            // dropped; for example "text/plain txt \" followed by "text" is parsed as "text/plain
            // txt text".
            String s = null;
            String s1;
            while ((s1 = bufferedreader.readLine()) != null)
            {
                if (s != null)
                {
                    s1 = (new StringBuilder(s)).append(s1).toString();
                }
                int i = s1.length();
                if (s1.length() > 0 && s1.charAt(i - 1) == '\\')
                {
                    s = s1.substring(0, i - 1);
                } else
                {
                    s = null;
                    parseLine(s1);
                }
            }
            // A continuation still pending at end of input is parsed as it stands; closing the
            // reader is left to the caller.
            if (s != null)
            {
                parseLine(s);
            }
        }
        catch (IOException e)
        {
            throw sneakyThrow(e);
        }
    }

    public void parseLine(String s)
    {
        // After trimming, blank lines and lines starting with # are ignored.
        s = s.trim();
        if (s.length() == 0)
        {
            return;
        }
        if (s.charAt(0) == '#')
        {
            return;
        }
        // An = anywhere after the first character selects the name=value form; otherwise the line
        // is a type followed by whitespace-separated extensions.
        if (s.indexOf('=') > 0)
        {
            LineTokenizer linetokenizer = new LineTokenizer(s);
            String type = null;
            while (linetokenizer.hasMoreTokens())
            {
                String name = linetokenizer.nextToken();
                String value;
                // The tokenizer must give the name, a separate = token, then the value; a pair
                // missing any of these logs the whole line and abandons the rest of it, but
                // entries already added from that line are kept.
                if (linetokenizer.hasMoreTokens() && linetokenizer.nextToken().equals("=") && linetokenizer.hasMoreTokens())
                {
                    value = linetokenizer.nextToken();
                } else
                {
                    value = null;
                }
                if (value == null)
                {
                    if (Logger.isEnabled())
                    {
                        Logger.log((new StringBuilder("Bad .mime.types entry: ")).append(s).toString());
                    }
                    return;
                }
                // type only sets the type for later exts pairs on the same line, so in
                // "type=text/plain exts=txt,text" both extensions map to text/plain; exts before
                // any type gets a null type, and unknown names are skipped.
                if (name.equals("type"))
                {
                    type = value;
                } else
                if (name.equals("exts"))
                {
                    StringTokenizer stringtokenizer = new StringTokenizer(value, ",");
                    while (stringtokenizer.hasMoreTokens()) 
                    {
                        String s1 = stringtokenizer.nextToken();
                        MimeType mimetype = new MimeType(type, s1);
                        ((Hashtable)second).put(s1, mimetype);
                        if (Logger.isEnabled())
                        {
                            Logger.log((new StringBuilder("Added: ")).append(mimetype.toString()).toString());
                        }
                    }
                }
            }
            return;
        }
        StringTokenizer stringtokenizer = new StringTokenizer(s);
        if (stringtokenizer.countTokens() == 0)
        {
            return;
        }
        // The first token is the type, so "text/html html htm" maps both html and htm to
        // text/html.
        String type = stringtokenizer.nextToken();
        while (stringtokenizer.hasMoreTokens()) 
        {
            String s2 = stringtokenizer.nextToken();
            MimeType mimetype = new MimeType(type, s2);
            ((Hashtable)second).put(s2, mimetype);
            if (Logger.isEnabled())
            {
                Logger.log((new StringBuilder("Added: ")).append(mimetype.toString()).toString());
            }
        }
    }

    @Override
    public Bitmap remove(String s)
    {
        return ((BitmapCache)first).remove(s);
    }

    @Override
    public String toString()
    {
        switch (kind)
        {
        default:
            return super.toString();

        case 2: // '\002'
            return (new StringBuilder("Pair{")).append(first).append(" ").append(second).append("}").toString();
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        // The cast to T is erased, so no check happens at runtime and the checked exception
        // propagates as is; the RuntimeException return type is never produced but lets callers
        // write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
