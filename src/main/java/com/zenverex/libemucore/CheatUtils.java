/*
 * Rewrites cheat codes written in looser formats into address:value pairs joined by '+'.
 * convertSFCCode handles entries separated by ';' and ',' and passes anything else to
 * convertFCCode. convertGBACode separately pads the value of a single address:value pair. A
 * converter returns its input unchanged when it cannot recognise or parse it; convertFCCode trims
 * first, so its result always comes back trimmed.
 */
package com.zenverex.libemucore;

import android.annotation.SuppressLint;

/**
 * Lets the String.format calls below run without an explicit Locale.
 */
@SuppressLint("DefaultLocale")
public class CheatUtils {

    private static int countCharInString(String whole, char c) {
        int count = 0;
        for (int i = 0; i < whole.length(); i++) {
            if (whole.charAt(i) == c) {
                count++;
            }
        }

        return count;
    }

    /**
     * Uses only the first separator found in the order '-', ':', space, '/', '?', not the one that
     * appears first in the text.
     */
    public static String convertFCCode(String fccheatcode) {
        fccheatcode = fccheatcode.trim();

        String nextSep = null;
        if (fccheatcode.contains("-")) {
            nextSep = "-";
        } else if (fccheatcode.contains(":")) {
            nextSep = ":";
        } else if (fccheatcode.contains(" ")) {
            nextSep = " ";
        } else if (fccheatcode.contains("/")) {
            nextSep = "/";
        } else if (fccheatcode.contains("?")) {
            nextSep = "?";
        }

        if (nextSep == null)
            return fccheatcode;

        String sep = nextSep;
        // Pattern.quote keeps '?' and the other separators literal; split drops trailing empty
        // chunks, so "0300-" has one chunk and is returned.
        String[] chunks = fccheatcode.split(java.util.regex.Pattern.quote(sep));
        if (chunks.length < 2)
            return fccheatcode;

        // 如果已经是有+或者有:且有两部分，则认为可能是Arc
        if (fccheatcode.contains("+")
                || (fccheatcode.contains(":") && chunks.length == 2))
            return fccheatcode;

        try {
            try {
                // Both the address and the second chunk must parse as hex, even when the second
                // chunk is later copied as a plain value; a failure returns the trimmed input.
                int addr = Integer.parseInt(chunks[0], 16);
                int valCount = Integer.parseInt(chunks[1], 16);
                StringBuilder sb = new StringBuilder();
                // 注意上面已经判断了chunks.length要>=2
                if (chunks.length == 3 && (valCount > 0 && valCount < 5)) {
                    // 第三部分按字节拆开，从低字节起依次写入连续地址
                    long longVal = Long.parseLong(chunks[2], 16);
                    // Example "0300-02-1234": longVal is 0x1234, so the two rounds write "0300:34"
                    // then "+0301:12".
                    for (int i = 0; i < valCount; i++) {
                        if (i != 0) {
                            sb.append("+");
                        }
                        sb.append(String.format("%04X", addr + i));
                        sb.append(":");
                        sb.append(String.format("%02X", longVal & 0xff));
                        longVal = longVal >> 8;
                    }
                } else {
                    // Each later chunk is copied unchanged to the next address, e.g. "0300-05-0A"
                    // gives "0300:05+0301:0A" because a count of 5 skips the byte branch.
                    for (int i = 0; i < chunks.length - 1; i++) {
                        if (i != 0) {
                            sb.append("+");
                        }
                        sb.append(String.format("%04X", addr + i));
                        sb.append(":");
                        sb.append(chunks[i + 1]);
                    }
                }
                return sb.toString();
            } catch (NumberFormatException e) {

            }
        } catch (Exception ignored) {

        }

        return fccheatcode;
    }

    /**
     * Example "1234,AB,CD" gives "7E1234:AB+7E1235:CD". The first comma part is the hex start
     * address and each later part is the value for the next address; ';' entries are joined with
     * '+'.
     */
    public static String convertSFCCode(String code) {
        if (!code.contains(";") && !code.contains(",")) {
            return convertFCCode(code);
        }

        String original = code;
        // 有可能是sfc码
        String[] chunks = original.split(";");
        try {
            StringBuilder sb = new StringBuilder();
            for (int chunkIndex = 0; chunkIndex < chunks.length; chunkIndex++) {
                // An empty entry ends the loop, so entries after ";;" are dropped.
                if (chunks[chunkIndex].isEmpty()) {
                    break;
                }
                if (chunkIndex != 0) {
                    sb.append("+");
                }
                String[] sixParts = chunks[chunkIndex].split(",");
                int startCount = 0;
                String startAddr = sixParts[startCount];
                // A non-hex address throws here, and the catch returns the whole code, discarding
                // entries already converted.
                int offset = Integer.parseInt(startAddr, 16);

                for (int i = startCount; i < sixParts.length - 1; i++) {
                    int absAdr = offset + i - startCount;
                    String sixValue = sixParts[i + 1];
                    if (i - startCount > 0) {
                        sb.append("+");
                    }
                    // Example: 0x1234 is written "7E1234", while 0x7F0000 is written "7F0000".
                    if (absAdr < 0x10000) {
                        //低于0x10000的地址加上7E前缀
                        sb.append(String.format("7E%04X", absAdr));
                    } else {
                        //直接转换成十六进制
                        sb.append(String.format("%06X", absAdr));
                    }
                    sb.append(":");
                    sb.append(sixValue);
                }
            }
            return sb.toString();
        } catch (Exception ignore) {

        }

        return original;
    }

    /**
     * Example "02000000:12" becomes "02000000 00000012". It requires exactly one ':', keeps the
     * address as typed and left-pads the value with zeros to eight characters.
     */
    public static String convertGBACode(String fccheatcode) {
        if (!fccheatcode.contains(":"))
            return fccheatcode;

        String[] chunks = fccheatcode.split(":");
        // Split drops a trailing empty part, so "0200:" is returned unchanged, as is any code with
        // two or more ':'.
        if (chunks.length != 2)
            return fccheatcode;

        try {
            try {
                String addr = chunks[0];
                String val = chunks[1];
                StringBuilder sb = new StringBuilder();
                sb.append(addr).append(" ");
                // 请注意，有些1234 不到8字节，要补0
                for (int i = val.length(); i < 8; i++) {
                    sb.append('0');
                }
                sb.append(val);
                fccheatcode = sb.toString();
                return fccheatcode;
            } catch (Exception e) {

            }
        } catch (Exception ignore) {

        }

        return fccheatcode;
    }
}
