/*
 * Computes the MD5 digest of a string and returns it as lowercase hex, two characters per byte;
 * md5 encodes the text, digests it and hands the bytes to bytesToHex, which converts each byte
 * through byteToHex.
 */
package com.quadavio.sop.wxapi;

import java.security.MessageDigest;

public class Md5Util {

    private static final String HEX_DIGITS[] = {"0", "1", "2", "3", "4", "5",
            "6", "7", "8", "9", "a", "b", "c", "d", "e", "f"};

    //加密帮助方法
    private static String bytesToHex(byte[] tmp) {
        StringBuffer strDigest = new StringBuffer();
        for (int i = 0; i < tmp.length; i++) {
            strDigest.append(byteToHex(tmp[i]));
        }
        return strDigest.toString();
    }

    //加密帮助方法
    private static String byteToHex(byte bt) {
        int iRet = bt;
        if (iRet < 0) {
            // Shifts a negative byte into 0..255, so -1 becomes 255, giving digits 15 and 15,
            // "ff".
            iRet += 256;
        }
        int iD1 = iRet / 16;
        int iD2 = iRet % 16;
        return HEX_DIGITS[iD1] + HEX_DIGITS[iD2];
    }

    //md5加密方法
    public static String md5(String src, String charSet) {
        String strRet = null;

        try {
            strRet = new String(src);
            MessageDigest md = MessageDigest.getInstance("MD5");
            // A null or empty charset uses the platform default encoding.
            if (charSet == null || "".equals(charSet)) {
                strRet = bytesToHex(md.digest(strRet.getBytes()));
            } else {
                strRet = bytesToHex(md.digest(strRet.getBytes(charSet)));
            }

        } catch (Exception e) {

        }
        return strRet;
    }
}
