package com.yolanda.cs10.util;

class HeaderCodec {
    HeaderCodec() {
    }

    private static int indexOfByte(byte[] bArr, char c) {
        for (int i = 0; i < bArr.length; i++) {
            if (bArr[i] == c) {
                return i;
            }
        }
        return -1;
    }

    private static boolean isExpired(byte[] bArr) {
        String[] parseHeader = parseHeader(bArr);
        if (parseHeader != null && parseHeader.length == 2) {
            String str = parseHeader[0];
            while (str.startsWith("0")) {
                str = str.substring(1, str.length());
            }
            if (System.currentTimeMillis() > Long.valueOf(str).longValue() + (Long.valueOf(parseHeader[1]).longValue() * 1000)) {
                return true;
            }
        }
        return false;
    }

    private static byte[] copyRange(byte[] bArr, int i, int i2) {
        int i3 = i2 - i;
        if (i3 < 0) {
            throw new IllegalArgumentException(i + " > " + i2);
        }
        byte[] copy = new byte[i3];
        System.arraycopy(bArr, i, copy, 0, Math.min(bArr.length - i, i3));
        return copy;
    }

    private static boolean isValidHeader(byte[] bArr) {
        if (bArr == null || bArr.length <= 15 || bArr[13] != '-' || indexOfByte(bArr, ' ') <= 14) {
            return false;
        }
        return true;
    }

    static boolean isExpiredString(String str) {
        return isExpired(str.getBytes());
    }

    private static String[] parseHeader(byte[] bArr) {
        if (isValidHeader(bArr)) {
            return new String[]{new String(copyRange(bArr, 0, 13)), new String(copyRange(bArr, 14, indexOfByte(bArr, ' ')))};
        }
        return null;
    }

    static String stripHeader(String str) {
        if (str == null || !isValidHeader(str.getBytes())) {
            return str;
        }
        return str.substring(str.indexOf(32) + 1, str.length());
    }
}
