/*
 * Computes MD5 digests of files and compares them with expected values in one of two forms.
 * calculateMdFive yields the full 32-character lowercase hex digest. getFileMD5Hash folds part of
 * the digest into a 32-bit number, and its decimal string is compared instead. checkMdFive picks
 * the form, treats any failure to compute as a mismatch, and compares case-insensitively.
 * getUriQueryMap is a separate helper that splits a URI query into a key/value map.
 */
package com.vivo.upgrade.utils;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.URI;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

public class MdFive {
    private static final String TAG = "Upgrade.MdFive";

    /**
     * Checks the given file against md5String. When isMd5Calculate is true the
     * value from getFileMD5Hash is compared, otherwise the hex MD5 digest.
     */
    public static boolean checkMdFive(String md5String, File updateFile,
            boolean isMd5Calculate) {
        String calculatedDigest = null;

        if ((TextUtils.isEmpty(md5String)) || (updateFile == null)) {
            DebugLog.e(TAG, "++md5 = "+md5String);
            DebugLog.e(TAG, "md5 String NULL or UpdateFile NULL");
            return false;
        } else if (isMd5Calculate) {
            Long hashValue = getFileMD5Hash(updateFile);
            if (hashValue != null) {
                calculatedDigest = hashValue.toString();
            } else {
                DebugLog.i(TAG,"the value of getFileMD5Hash(updateFile) is null");
            }
        }
        else {
            calculatedDigest = calculateMdFive(updateFile);
        }

        // Reached when getFileMD5Hash returns null (not a regular file, or a read failure) or when
        // calculateMdFive returns null; both count as a failed check.
        if (calculatedDigest == null) {
            DebugLog.e(TAG, "md5 calculatedDigest NULL");
            return false;
        }

        DebugLog.d(TAG, "md5 " + " Calculated digest: " + calculatedDigest);
        DebugLog.d(TAG, "md5 " + " Provided digest: " + md5String);

        return calculatedDigest.equalsIgnoreCase(md5String);
    }

    public static String calculateMdFive(File updateFile) {
        MessageDigest digest;

        if (!updateFile.isFile()) {
            return null;
        }
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            DebugLog.e(TAG, "Exception while getting Digest", e);
            return null;
        }

        InputStream is;
        try {
            is = new FileInputStream(updateFile);
        } catch (FileNotFoundException e) {
            DebugLog.e(TAG, "Exception while getting FileInputStream", e);
            return null;
        }
        byte[] buffer = new byte[8192];
        int read;
        try {
            // Reads in 8 KB chunks so the whole file is never held in memory. An IOException here
            // is rethrown unchecked, and checkMdFive does not catch it.
            while ((read = is.read(buffer)) > 0) {
                digest.update(buffer, 0, read);
            }
            byte[] md5sum = digest.digest();
            // Signum 1 makes the 16 digest bytes read as a positive number. toString(16) drops
            // leading zeros, so a digest whose first byte is 0x0a gives 31 hex digits until the
            // padding below restores the leading '0'.
            BigInteger bigInt = new BigInteger(1, md5sum);
            String output = bigInt.toString(16);
            /* Fill to 32 chars */
            output = String.format("%32s", output).replace(' ', '0');
            return output;
        } catch (IOException e) {
            throw new RuntimeException("Unable to process file for MD5", e);
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                DebugLog.e(TAG, "Exception on closing MD5 input stream", e);
            }
        }
    }

    public static Long getFileMD5Hash(File file) {
        long hash = 0L;

        if (file.isFile()) {
            byte[] buffer = new byte[1024];
            MessageDigest digester;
            try {
                digester = MessageDigest.getInstance("MD5");
                FileInputStream in = new FileInputStream(file);
                while (true) {
                    int len = in.read(buffer, 0, 1024);
                    if (len == -1) {
                        break;
                    }
                    digester.update(buffer, 0, len);
                }
                in.close();
            } catch (Exception e) {
                return null;
            }

            BigInteger bigInt = new BigInteger(1, digester.digest());
            // Keeps hex digits 8 to 23 of the padded digest, which are the middle 16 characters,
            // digest bytes 4 to 11.
            String sign = String.format("%32s", bigInt.toString(16)).replace(' ', '0').substring(8, 24);
            // The first 8 of those digits are built into hash and the last 8 into temp, each as an
            // unsigned 32-bit value.
            for (int i = 0; i < 8; i++) {
                hash *= 0x10;
                hash += Integer.parseInt(sign.substring(i, i + 1), 0x10);
            }

            long temp = 0;
            for (int i = 8; i < sign.length(); i++) {
                temp *= 0x10;
                temp += Integer.parseInt(sign.substring(i, i + 1), 0x10);
            }

            // The sum is masked to its low 32 bits, so a carry is dropped. For example, halves
            // "ffffffff" and "00000002" give 0xFFFFFFFF + 2 = 0x100000001, which masks to 1.
            hash += temp;
            hash = hash & 0xFFFFFFFFL;
        } else {
            return null;
        }

        return Long.valueOf(hash);
    }

    public static HashMap<String, String> getUriQueryMap(URI url) {
        HashMap<String, String> queryMap = new HashMap<String, String>();
        String query = url.getQuery();
        if (TextUtils.isEmpty(query)) {
            return queryMap;
        }

        // Splits on '&' and then on '=', keeping only the text before any second '='. For example,
        // "a=1&b&c=2=3" maps a to 1, b to an empty string and c to 2. A repeated key keeps its
        // last value.
        String[] items = query.split("[&]");
        for (String item : items) {
            String[] keyValue = item.split("[=]");
            if (keyValue.length > 1) {
                queryMap.put(keyValue[0], keyValue[1]);
            } else {
                queryMap.put(keyValue[0], "");
            }
        }

        return queryMap;
    }

}
