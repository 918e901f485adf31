/*
 * Renders any object as text by reflection: its simple class name, then each public instance
 * field, inherited ones included, as " name=value;" inside braces. A field whose value cannot be
 * read shows "?".
 */
package cn.alrilia.a.c;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Prints a message as text.
 */
public final class j {

    /**
     * The message's class and each public field with its value.
     */
    public static String a(Object message) {
        StringBuilder text = new StringBuilder(message.getClass().getSimpleName()).append(" {");
        for (Field field : message.getClass().getFields()) {
            // getFields also returns public static fields, so they are skipped to leave only
            // per-object state.
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            Object value;
            try {
                value = field.get(message);
            } catch (IllegalAccessException e) {
                value = "?";
            }
            text.append(' ').append(field.getName()).append('=').append(value).append(';');
        }
        // For example, fields id=7 and name=alpha give "Sample { id=7; name=alpha; }", in whatever
        // order getFields yields them.
        return text.append(" }").toString();
    }
}
