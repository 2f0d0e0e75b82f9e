/*
 * Combines a source key and a signature into one Glide cache key. Equality, hashing and the
 * disk-cache digest all use both parts, so the same source loaded with different signatures gets
 * separate cache entries.
 */
package com.talbelia.apemancore.glide;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

public class DataCacheKey implements Key {
    private final Key sourceKey;
    private final Key signature;

    public DataCacheKey(Key sourceKey, Key signature) {
        this.sourceKey = sourceKey;
        this.signature = signature;
    }

    public Key getSourceKey() {
        return sourceKey;
    }

    public boolean equals(Object o) {
        if (o instanceof DataCacheKey) {
            DataCacheKey other = (DataCacheKey) o;
            // Both parts must be non-null; they are dereferenced here, in hashCode and in
            // updateDiskCacheKey.
            return sourceKey.equals(other.sourceKey) && signature.equals(other.signature);
        }
        return false;
    }

    public int hashCode() {
        int result = sourceKey.hashCode();
        // Standard 31-multiplier combine. It stays consistent with equals because both methods use
        // exactly the same two keys.
        result = 31 * result + signature.hashCode();
        return result;
    }

    public String toString() {
        return "DataCacheKey{"
                + "sourceKey="
                + sourceKey
                + ", signature="
                + signature
                + '}';
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The source goes in first and then the signature; swapping the order would produce
        // different disk keys for entries already cached.
        sourceKey.updateDiskCacheKey(messageDigest);
        signature.updateDiskCacheKey(messageDigest);
    }
}
