/*
 * Resolves resource ids at runtime from a name and a type (layout, id, style or string) within the
 * app's own package. This lets callers refer to resources by name instead of through the generated
 * R class.
 */
package com.oo.sdk.utils;

import android.content.Context;

/**
 * 按名字查找资源id
 */
public class IdentifierGetter {

    public static int getLayoutIndentifier(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getIDIndentifier(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    public static int getStyleIdentifier(Context context, String name) {
        return getIdentifier(context, name, "style");
    }

    public static int getStringIdentifier(Context context, String name) {
        return getIdentifier(context, name, "string");
    }

    private static int getIdentifier(Context context, String name, String type) {
        // Returns 0 when no resource of that name and type exists, and the public methods hand
        // that 0 back unchanged.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
