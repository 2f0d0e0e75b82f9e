/*
 * Parses plain-text device replies made of statements like var key="value"; into lists, maps,
 * beans, booleans and numbers. getKeyValueMap does the core work. The other helpers either look up
 * one key in its map or turn the whole map into JSON that Gson maps onto a bean class.
 */
package com.obtafen.coreManager.hisi;

import android.text.TextUtils;
import android.util.Log;

import com.talbelia.fastdev.helper.GsonHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class Hi3559NetStringParser {
    private static String TAG = Hi3559NetStringParser.class.getSimpleName();
    private static final String HEAD_VAR = "var ";
    private static final String MID_EQUAL_MARK = "=";
    private static final String TAIL_SEMICOLON = ";";

    /**
     * Splits on semicolons, trims each piece and keeps the non-empty ones; text after the last
     * semicolon is dropped. Example: "a; ;b;c" adds "a" and "b" and returns 2.
     */
    public static int getStringList(String srcString, List<String> stringList) {
        if (stringList == null)
            return 0;

        int vecCount = 0;
        int begin = 0;
        int end = srcString.indexOf(TAIL_SEMICOLON, begin);
        while (end >= 0 && begin <= end) {
            String temp = srcString.substring(begin, end).trim();

            begin = end + 1;
            end = srcString.indexOf(TAIL_SEMICOLON, begin);

            if (temp.length() != 0) {
                stringList.add(temp);
                ++vecCount;
            }
        }

        return vecCount;
    }

    /**
     * Collects var key=value; pairs, trimming both sides and removing double quotes from values; a
     * repeated key overwrites the earlier value but is counted again. It stops at the first var
     * whose '=' is missing or comes after the next ';'. Example: var a="1";var b=2; gives a→1, b→2
     * and returns 2.
     */
    public static int getKeyValueMap(String srcString, Map<String, String> stringMap) {
        if (stringMap == null)
            return 0;

        int mapCount = 0;
        int end = 0;
        int begin = end = srcString.indexOf(HEAD_VAR);

        while (begin >= 0) {
            int equalPos = srcString.indexOf(MID_EQUAL_MARK, begin);

            end = srcString.indexOf(TAIL_SEMICOLON, begin);
            if (begin < equalPos && equalPos < end) {
                String key = srcString.substring(begin + HEAD_VAR.length(), equalPos).trim();
                String value = srcString.substring(equalPos + MID_EQUAL_MARK.length(), end).trim();
                value = value.replace("\"", "");
                stringMap.put(key, value);
                ++mapCount;
            } else {
                break;
            }

            begin = srcString.indexOf(HEAD_VAR, end + 1);
        }

        return mapCount;
    }

    public static <T> T parseResultToBean(String srcString,Class<T> c){
        // Every backslash is removed first, so escaped quotes become plain quotes that
        // getKeyValueMap then strips.
        String s = srcString.replaceAll("\\\\", "");

        if (TextUtils.isEmpty(s))
            return null;

        Map<String, String> keyValueMap = new HashMap<>();
        getKeyValueMap(s, keyValueMap);
        // Empty input or no parsed pair gives null instead of an empty bean.
        if (keyValueMap.isEmpty())
            return null;

        String jsonStr = GsonHelper.toJsonString(keyValueMap);
        jsonStr = jsonStr.replaceAll("\\\\", "");//去掉反斜杠
        T t = GsonHelper.changeGsonToBean(jsonStr,c);
        Log.i(TAG,t.toString());
        return t;
    }

    public static boolean parseStrToBoolean(String resultStr) {
        if (TextUtils.isEmpty(resultStr)) {
            return false;
        }
        // Only the exact text Success, once line breaks are removed, counts as true.
        String replace = resultStr.replaceAll("(\r\n|\n)", "");
        if (replace.equals("Success")) {
            return true;
        } else {
           return false;
        }
    }

    /**
     * A value of "1" gives TRUE and "0" gives FALSE. A missing enable key or any other value gives
     * null, so callers must handle three states.
     */
    public static Boolean doForBoolean(String graySources) {
        String enable = doForStringByKey(graySources, "enable");
        if (enable==null)
            return null;
        if (enable.equals("1")) {
            return true;
        }else if (enable.equals("0")) {
            return false;
        }
        return null;
    }

    public static String doForStringByKey(String graySources, String key) {
        TreeMap<String, String> keyValueMap = new TreeMap<String, String>();
        getKeyValueMap(graySources, keyValueMap);
        String BufSize = keyValueMap.get(key);
        return BufSize;
    }

    /**
     * -1 marks every failure: a missing key, a non-integer value or a negative number. For
     * example, "12" gives 12, while "-5" and "abc" give -1.
     */
    public static int doForIntByKey(String graySources, String key) {
        String BufSize = doForStringByKey(graySources,key);
        if (BufSize==null)
            return -1;
        int result = -1;
        try {
            result = Integer.parseInt(BufSize);
            if (result<0)
                result = -1;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return result;
    }
}
