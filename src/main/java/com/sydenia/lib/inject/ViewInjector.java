/*
 * Fills annotated fields of an object by reflection from an Activity or a View. Each inject
 * overload wraps its argument in an InjectionSource and passes it to injectFields. injectFields
 * visits only the fields declared on the object's runtime class, not inherited ones, and either
 * binds a view by id or loads a resource through loadResource.
 */
package com.sydenia.lib.inject;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;

import java.lang.reflect.Field;

public class ViewInjector {
    /**
     * Any type besides the four handled ones throws IllegalArgumentException naming the field.
     * injectFields does not catch it, so the fields after it are skipped.
     */
    public static Object loadResource(Resources res, BindResource resource, String name) {
        Object obj = null;
        final int resId = resource.resId();
        final ResourceType type = resource.type();
        switch (type) {
            case String:
                obj = res.getString(resId);
                break;
            case StringArray:
                obj = res.getStringArray(resId);
                break;
            case Integer:
                obj = res.getInteger(resId);
                break;
            case IntArray:
                obj = res.getIntArray(resId);
                break;
            default:
                throw new IllegalArgumentException("资源属性:" + name + " 自动注入失败,检查资源id是否正确");
        }
        return obj;
    }

    public static void inject(Object obj, Activity activity) {
        injectFields(obj, new ActivitySource(activity));
    }

    public static void inject(Object obj, View view) {
        injectFields(obj, new ViewSource(view));
    }

    /**
     * Resources are fetched once before the loop, so the source's Context must be usable even when
     * only views are bound.
     */
    private static void injectFields(Object obj, InjectionSource source) {
        Field[] fields = obj.getClass().getDeclaredFields();
        Resources res = source.getContext().getResources();
        for (Field field : fields) {
            BindView bindView = field.getAnnotation(BindView.class);
            if (bindView != null) {
                if (!field.isAccessible()) {
                    // This is needed for private fields; otherwise get and set throw
                    // IllegalAccessException, which is only printed.
                    field.setAccessible(true);
                }
                try {
                    // Views are bound only into null fields, so values set before a repeated call
                    // survive; resource fields are overwritten each time.
                    if (field.get(obj) == null) {
                        field.set(obj, source.findViewById(bindView.resId()));
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }

            } else {
                BindResource bindResource = field.getAnnotation(BindResource.class);
                if (bindResource != null) {
                    if (!field.isAccessible()) {
                        field.setAccessible(true);
                    }
                    try {
                        field.set(obj, loadResource(res, bindResource, field.getName()));
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
