/*
 * Stores and reads values in a named, private SharedPreferences file. put chooses the typed setter
 * from the runtime type of the value, and get chooses the typed getter from the runtime type of
 * the default, so a key must be read with a default of the same type it was written with. Any
 * other value is Java-serialized, Base64-encoded and stored as a string. It is decoded the same
 * way when the default is not a String, Integer or Boolean.
 */
package com.jaldevo.library.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * SharedPreferences读写，fileName为文件名。String、Integer、Boolean按原类型保存，
 * 其他对象必须是Serializable，序列化后以Base64字符串保存。
 */
public class PreferenceUtils {

    private static SharedPreferences preferences(Context context, String fileName) {
        // MODE_PRIVATE limits the file to this app's own user ID.
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object value, String fileName) {
        SharedPreferences.Editor editor = preferences(context, fileName).edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            // A null value also ends up here, because instanceof is false for null, so null is
            // stored as a serialized null rather than removing the key.
            editor.putString(key, serialize(value));
        }
        // apply updates the in-memory copy at once and writes to disk asynchronously, so a get
        // right after put already sees the new value.
        editor.apply();
    }

    /**
     * 按defValue的类型读取；defValue不是上面几种类型（如null）时按对象读取，没有保存过时返回defValue
     */
    public static Object get(Context context, String key, Object defValue, String fileName) {
        SharedPreferences sp = preferences(context, fileName);
        if (defValue instanceof String) {
            return sp.getString(key, (String) defValue);
        } else if (defValue instanceof Integer) {
            return sp.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defValue);
        }
        // A missing key yields null here, and then defValue is returned without trying to
        // deserialize.
        String data = sp.getString(key, null);
        return data == null ? defValue : deserialize(data);
    }

    /**
     * Alias of get.
     */
    public static Object getObject(Context context, String key, Object defValue, String fileName) {
        return get(context, key, defValue, fileName);
    }

    /**
     * 清空整个文件
     */
    public static void clear(Context context, String fileName) {
        // A single clear edit removes every key in this one file only; other preference files are
        // untouched.
        preferences(context, fileName).edit().clear().apply();
    }

    private static String serialize(Object value) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            // Closing flushes the object stream's buffered bytes into the array; if toByteArray
            // runs before that, the data may be incomplete.
            out.close();
            // NO_WRAP keeps the encoding on one line, and deserialize decodes with the same flag.
            return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            // An object that cannot be serialized, such as one that is not Serializable, surfaces
            // from put as an IllegalArgumentException.
            throw new IllegalArgumentException(e);
        }
    }

    private static Object deserialize(String data) {
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(data, Base64.NO_WRAP)));
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            // Corrupt data, or a class that cannot be found, surfaces from get as an
            // IllegalStateException.
            throw new IllegalStateException(e);
        }
    }
}
