/*
 * Signs a request's parameter map. It stamps the current time in seconds, builds a canonical
 * string from every entry except the sign itself, hashes that string with the secret key appended,
 * and writes the hex digest back into the map. The caller's map is changed in place, so it must be
 * mutable, and it then carries both added keys.
 */
package com.ralmebex.http.sign;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class SignUtils {
    public static final String KEY_TIMESTAMP = "timestamp";
    public static final String KEY_SIGN = "sign";

    /**
     * Puts a timestamp (seconds) into the map, signs every entry and puts the sign in as well.
     * The sign is the md5 of the "name=value" pairs sorted and joined with '&', followed by the key.
     */
    public static String apiEncryptSign(Map<String, Object> dataMap, String md5key) {
        // Stamping before the loop puts the timestamp among the signed pairs, and it overwrites
        // any earlier timestamp.
        dataMap.put(KEY_TIMESTAMP, String.valueOf(System.currentTimeMillis() / 1000));
        List<String> pairs = new ArrayList<>();
        for (Map.Entry<String, Object> entry : dataMap.entrySet()) {
            // An earlier sign entry is never hashed into the new one, so the map can be signed
            // again.
            if (!KEY_SIGN.equals(entry.getKey())) {
                pairs.add(entry.getKey() + "=" + entry.getValue());
            }
        }
        // Sorting the whole "name=value" strings fixes the order whatever the map's iteration
        // order is: "b=2" and "a=1" give "a=1&b=2" followed by the key.
        Collections.sort(pairs);
        StringBuilder builder = new StringBuilder();
        for (String pair : pairs) {
            if (builder.length() > 0) builder.append('&');
            builder.append(pair);
        }
        String sign = md5(builder.append(md5key).toString());
        dataMap.put(KEY_SIGN, sign);
        return sign;
    }

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
            // %032x pads the unsigned digest to 32 hex digits and keeps the leading zeros that
            // BigInteger drops.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
