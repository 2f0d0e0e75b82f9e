package com.talbelia.apemancore.utils;

import java.util.Collection;

public class CollectionUtils {

    /**
     * 取列表是否为空
     * @param vSingle 列表
     * @return boolean
     */
    public static boolean isNullOrEmpty(Collection vSingle){
        // Null counts as empty, so callers need no separate null check.
        return vSingle == null || vSingle.isEmpty();
    }
}
