/*
 * Uses reflection to check whether every instance field declared by the object's own class holds
 * null or the empty string.
 */
package com.talbelia.apemancore.utils;

import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * 公共类 - object工具类
 */
public final class ObjectUtils
{

	/**
	 * Title: 检查属性值是否为空（含String类型）
	 * 
	 * @param obj 实体
	 * @return boolean
	 */
    public static boolean checkObjFieldIsNull(Object obj)
    {
        if (obj == null)
        {
            return true;
        }

        // getDeclaredFields skips inherited fields, and the check below skips static ones too.
        for (Field field : obj.getClass().getDeclaredFields())
        {
            if (Modifier.isStatic(field.getModifiers()))
            {
                continue;
            }
            // This lets private fields be read, and each field name is logged before its value is
            // read.
            field.setAccessible(true);
            Log.i("ObjectUtils", "Attrs Name : " + field.getName());
            try
            {
                // Primitive fields come back boxed and are never null, so any int field, even one
                // holding 0, makes the result false. The first non-null value that is not "" ends
                // the scan.
                if (field.get(obj) != null && !field.get(obj).equals(""))
                {
                    return false;
                }
            } catch (IllegalAccessException e)
            {
                // A field that cannot be read counts as empty, and the scan goes on.
                e.printStackTrace();
            }
        }

        return true;
    }
}
