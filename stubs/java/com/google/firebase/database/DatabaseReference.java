// A small working replacement of the Firebase Realtime Database client's DatabaseReference: a
// location of the in-memory tree that can be written.
package com.google.firebase.database;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Random;

public class DatabaseReference extends Query {

    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static final Random sRandom = new Random();
    private static long sLastPushTime;
    private static final int[] sLastRandom = new int[12];

    DatabaseReference(String path) {
        super(path, null);
    }

    /**
     * pathString may hold several keys separated by '/'.
     */
    public DatabaseReference child(@NonNull String pathString) {
        StringBuilder path = new StringBuilder(mPath);
        for (String key : pathString.split("/")) {
            if (!key.isEmpty()) path.append(path.length() == 0 ? "" : "/").append(key);
        }
        return new DatabaseReference(path.toString());
    }

    /**
     * A child with a new key: 8 characters of the time, then 12 random ones, counted up within the
     * same millisecond, so keys sort in the order they were made.
     */
    public DatabaseReference push() {
        char[] key = new char[20];
        synchronized (DatabaseReference.class) {
            long now = System.currentTimeMillis();
            if (now != sLastPushTime) {
                for (int i = 0; i < 12; i++) sLastRandom[i] = sRandom.nextInt(64);
                sLastPushTime = now;
            } else {
                int i = 11;
                while (sLastRandom[i] == 63) sLastRandom[i--] = 0;
                sLastRandom[i]++;
            }
            for (int i = 7; i >= 0; i--, now /= 64) key[i] = PUSH_CHARS.charAt((int) (now % 64));
            for (int i = 0; i < 12; i++) key[8 + i] = PUSH_CHARS.charAt(sLastRandom[i]);
        }
        return child(new String(key));
    }

    public Task<Void> setValue(@Nullable Object value) {
        FirebaseDatabase.getInstance().set(this, value, null);
        return Tasks.forResult(null);
    }

    public void setValue(@Nullable Object value, @Nullable CompletionListener listener) {
        FirebaseDatabase.getInstance().set(this, value, listener);
    }

    public Task<Void> removeValue() {
        return setValue(null);
    }

    public interface CompletionListener {
        void onComplete(@Nullable DatabaseError error, @NonNull DatabaseReference ref);
    }
}
