package com.bitmovin.player.config;

import android.util.Base64;

import kotlin.collections.IntIterator;
import kotlin.ranges.RangesKt;

public final class Base64Encoder {

    public static final String encode(byte[] bArr) {
        // 2 = NO_WRAP: standard alphabet with padding, on one line
        return Base64.encodeToString(bArr, 2);
    }

    public static final String encodeUrlSafe(byte[] bArr) {
        // 11 = URL_SAFE | NO_WRAP | NO_PADDING
        return Base64.encodeToString(bArr, 11);
    }

    public static final String padToEven(String str) {
        // Adds one leading zero to odd-length input, for example "f" becomes "0f", which is the
        // single byte 0x0f.
        return str.length() % 2 != 0 ? "0" + str : str;
    }

    // Parses a hex string into bytes; an odd length yields an empty array.
    public static final byte[] hexToBytes(String str) {
        if (str.length() % 2 != 0) {
            return new byte[0];
        }
        byte[] bArr = new byte[(str.length() / 2)];
        IntIterator it = RangesKt.step(RangesKt.until(0, str.length()), 2).iterator();
        while (it.hasNext()) {
            int nextInt = it.nextInt();
            // Two hex digits make one byte: "a5" gives 10*16 + 5 = 165. A character that is not
            // hex gives -1 from Character.digit and corrupts that byte.
            bArr[nextInt / 2] = (byte) ((digit(str.charAt(nextInt), 16) << 4) + digit(str.charAt(nextInt + 1), 16));
        }
        return bArr;
    }

    public static final int digit(char c, int radix) {
        return Character.digit(c, radix);
    }
}
