// Stand-in for Cloud Firestore's CustomClassMapper: turns app objects into document values and document values back into app objects.
package com.google.firebase.firestore.util;

import android.util.Log;
import com.google.firebase.Timestamp;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.IgnoreExtraProperties;
import com.google.firebase.firestore.PropertyName;
import com.google.firebase.firestore.ServerTimestamp;
import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Document values are null, Boolean, Long, Double, String, Timestamp, DocumentReference, List and
 * Map&lt;String, Object&gt;. Writing turns int into Long, float into Double, Date into Timestamp, an enum
 * into its name and an object into a map of its properties (public getters getX/isX and public
 * fields, named as Firestore names them or by @PropertyName; a null @ServerTimestamp property
 * becomes FieldValue.serverTimestamp()). Reading fills an object through its setters or fields.
 */
public class CustomClassMapper {
    private static final Map<Class<?>, Bean> BEANS = new ConcurrentHashMap<>();

    /** The document value for an object; FieldValue sentinels are kept as they are. */
    public static Object convertToPlainJavaTypes(Object o) {
        if (o == null || o instanceof String || o instanceof Boolean || o instanceof Long || o instanceof Double
                || o instanceof Timestamp || o instanceof DocumentReference || o instanceof FieldValue) {
            return o;
        }
        if (o instanceof Integer) {
            return ((Integer) o).longValue();
        }
        if (o instanceof Float) {
            return ((Float) o).doubleValue();
        }
        if (o instanceof Date) {
            return new Timestamp((Date) o);
        }
        if (o instanceof Enum) {
            return ((Enum<?>) o).name();
        }
        if (o instanceof Map) {
            Map<String, Object> out = new HashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                if (!(e.getKey() instanceof String)) {
                    throw new IllegalArgumentException("Maps with non-string keys are not supported");
                }
                out.put((String) e.getKey(), convertToPlainJavaTypes(e.getValue()));
            }
            return out;
        }
        if (o instanceof List) {
            List<Object> out = new ArrayList<>();
            for (Object element : (List<?>) o) {
                out.add(convertToPlainJavaTypes(element));
            }
            return out;
        }
        if (o instanceof Collection || o instanceof Number || o instanceof Character || o.getClass().isArray()) {
            throw new IllegalArgumentException("Serializing values of type " + o.getClass().getName() + " is not supported");
        }
        return bean(o.getClass()).serialize(o);
    }

    /** An object of the given class from a document value (a map for a bean). */
    @SuppressWarnings("unchecked")
    public static <T> T convertToCustomClass(Object o, Class<T> clazz, DocumentReference docRef) {
        try {
            return (T) deserialize(o, clazz);
        } catch (RuntimeException e) {
            if (docRef == null) {
                throw e;
            }
            throw new RuntimeException(e.getMessage() + " (document " + docRef.getPath() + ")", e);
        }
    }

    @SuppressWarnings("unchecked")
    private static Object deserialize(Object o, Type type) {
        if (type instanceof WildcardType) {
            type = ((WildcardType) type).getUpperBounds()[0];
        }
        if (!(type instanceof Class) && !(type instanceof ParameterizedType)) {
            return o; // a type variable: the value as stored
        }
        if (o == null) {
            return null;
        }
        Class<?> c = (Class<?>) (type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type);
        Type[] args = type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments() : null;
        if (c == Object.class) {
            return o;
        }
        if (c.isPrimitive() || Number.class.isAssignableFrom(c) || c == Boolean.class) {
            return primitive(o, c);
        }
        if (c == String.class || c == DocumentReference.class) {
            return expect(o, c);
        }
        if (c == Timestamp.class) {
            return o instanceof Date ? new Timestamp((Date) o) : expect(o, c);
        }
        if (c == Date.class) {
            return o instanceof Timestamp ? ((Timestamp) o).toDate() : expect(o, c);
        }
        if (c.isEnum()) {
            return Enum.valueOf((Class<Enum>) c, (String) expect(o, String.class));
        }
        if (c.isAssignableFrom(ArrayList.class)) {
            List<Object> out = new ArrayList<>();
            for (Object element : (List<?>) expect(o, List.class)) {
                out.add(deserialize(element, args == null ? Object.class : args[0]));
            }
            return out;
        }
        if (c.isAssignableFrom(HashMap.class)) {
            Map<String, Object> out = new HashMap<>();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) expect(o, Map.class)).entrySet()) {
                out.put(e.getKey(), deserialize(e.getValue(), args == null ? Object.class : args[1]));
            }
            return out;
        }
        if (c.isArray() || c.isInterface() || Modifier.isAbstract(c.getModifiers())) {
            throw new RuntimeException("Deserializing to " + c.getName() + " is not supported");
        }
        return bean(c).deserialize((Map<String, Object>) expect(o, Map.class));
    }

    private static Object primitive(Object o, Class<?> c) {
        if (c == boolean.class || c == Boolean.class) {
            return expect(o, Boolean.class);
        }
        Number n = (Number) expect(o, Number.class);
        if (c == double.class || c == Double.class) {
            return n.doubleValue();
        }
        if (c == float.class || c == Float.class) {
            return n.floatValue();
        }
        if (c == long.class || c == Long.class) {
            if (n instanceof Double && (n.doubleValue() < Long.MIN_VALUE || n.doubleValue() > Long.MAX_VALUE)) {
                throw new RuntimeException("Numeric value out of 64-bit long range: " + n);
            }
            return n.longValue();
        }
        if (c == int.class || c == Integer.class) {
            if (n.doubleValue() < Integer.MIN_VALUE || n.doubleValue() > Integer.MAX_VALUE) {
                throw new RuntimeException("Numeric value out of 32-bit integer range: " + n);
            }
            return n.intValue();
        }
        if (c == Number.class) {
            return n;
        }
        throw new RuntimeException("Deserializing values to " + c.getName() + " is not supported");
    }

    private static Object expect(Object o, Class<?> c) {
        if (!c.isInstance(o)) {
            throw new RuntimeException("Failed to convert value of type " + o.getClass().getName() + " to " + c.getSimpleName());
        }
        return o;
    }

    private static Bean bean(Class<?> c) {
        return BEANS.computeIfAbsent(c, Bean::new);
    }

    /** The properties of one class, found as Firestore finds them. */
    private static final class Bean {
        final Class<?> type;
        /** Property names by their lower-case form: names differing only in case are one property. */
        final Map<String, String> names = new LinkedHashMap<>();
        final Map<String, Method> getters = new HashMap<>();
        final Map<String, Method> setters = new HashMap<>();
        final Map<String, Field> fields = new HashMap<>();
        final Set<String> serverTimestamps = new HashSet<>();

        /**
         * A class with no properties gets an empty property set here, so it writes as an empty map
         * and reads while ignoring every key; the library throws a RuntimeException when mapping
         * such a class.
         */
        Bean(Class<?> type) {
            this.type = type;
            for (Method m : type.getMethods()) {
                String name = m.getName();
                if ((name.startsWith("get") || name.startsWith("is")) && m.getParameterTypes().length == 0
                        && m.getReturnType() != void.class && !Modifier.isStatic(m.getModifiers())
                        && m.getDeclaringClass() != Object.class && !m.isBridge() && !m.isSynthetic()) {
                    String property = propertyName(m, name);
                    // When two getters or fields give names that differ only in case, or the same
                    // name twice, this stub silently keeps the first one; the library throws a
                    // RuntimeException about conflicting case sensitivity or conflicting getters.
                    if (names.putIfAbsent(property.toLowerCase(Locale.US), property) == null) {
                        getters.put(property, m);
                    }
                    if (m.isAnnotationPresent(ServerTimestamp.class)) {
                        // Nothing checks the property's type here; the library throws when
                        // @ServerTimestamp marks a property that is neither Date nor Timestamp.
                        serverTimestamps.add(property);
                    }
                }
            }
            for (Field f : type.getFields()) {
                if (!Modifier.isStatic(f.getModifiers()) && !Modifier.isTransient(f.getModifiers())) {
                    String property = propertyName(f, f.getName());
                    names.putIfAbsent(property.toLowerCase(Locale.US), property);
                    fields.putIfAbsent(property, f);
                }
            }
            // Setters and non-public fields, from the class up, for the properties found above.
            for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Method m : c.getDeclaredMethods()) {
                    if (m.getName().startsWith("set") && m.getParameterTypes().length == 1
                            && !Modifier.isStatic(m.getModifiers()) && !m.isBridge() && !m.isSynthetic()) {
                        String property = propertyName(m, m.getName());
                        if (property.equals(names.get(property.toLowerCase(Locale.US))) && !setters.containsKey(property)) {
                            m.setAccessible(true);
                            setters.put(property, m);
                        }
                    }
                }
                for (Field f : c.getDeclaredFields()) {
                    String property = propertyName(f, f.getName());
                    if (Modifier.isStatic(f.getModifiers()) || Modifier.isTransient(f.getModifiers())
                            || !property.equals(names.get(property.toLowerCase(Locale.US)))) {
                        continue;
                    }
                    if (f.isAnnotationPresent(ServerTimestamp.class)) {
                        serverTimestamps.add(property);
                    }
                    if (!fields.containsKey(property)) {
                        f.setAccessible(true);
                        fields.put(property, f);
                    }
                }
            }
        }

        /** @PropertyName, else the field name, else the method name less get/is/set with its leading capitals lowered ("getCAt" gives "cat"). */
        private static String propertyName(AccessibleObject member, String memberName) {
            PropertyName annotation = member.getAnnotation(PropertyName.class);
            if (annotation != null) {
                return annotation.value();
            }
            if (member instanceof Field) {
                return memberName;
            }
            char[] chars = memberName.substring(memberName.startsWith("is") ? 2 : 3).toCharArray();
            for (int i = 0; i < chars.length && Character.isUpperCase(chars[i]); i++) {
                chars[i] = Character.toLowerCase(chars[i]);
            }
            return new String(chars);
        }

        Map<String, Object> serialize(Object o) {
            Map<String, Object> out = new HashMap<>();
            for (String property : names.values()) {
                Method getter = getters.get(property);
                Object value;
                try {
                    value = getter != null ? getter.invoke(o) : fields.get(property).get(o);
                } catch (InvocationTargetException e) {
                    throw new RuntimeException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
                out.put(property, value == null && serverTimestamps.contains(property)
                        ? FieldValue.serverTimestamp() : convertToPlainJavaTypes(value));
            }
            return out;
        }

        Object deserialize(Map<String, Object> map) {
            Object o;
            try {
                Constructor<?> constructor = type.getDeclaredConstructor();
                constructor.setAccessible(true);
                o = constructor.newInstance();
            } catch (NoSuchMethodException e) {
                throw new RuntimeException("Class " + type.getName() + " does not define a no-argument constructor");
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
            for (Map.Entry<String, Object> e : map.entrySet()) {
                String property = e.getKey();
                Method setter = setters.get(property);
                Field field = fields.get(property);
                try {
                    if (setter != null) {
                        setter.invoke(o, CustomClassMapper.deserialize(e.getValue(), setter.getGenericParameterTypes()[0]));
                    } else if (field != null && !Modifier.isFinal(field.getModifiers())) {
                        field.set(o, CustomClassMapper.deserialize(e.getValue(), field.getGenericType()));
                    } else if (!type.isAnnotationPresent(IgnoreExtraProperties.class)) {
                        Log.w("Firestore", "No setter/field for " + property + " found on class " + type.getName());
                    }
                } catch (InvocationTargetException ex) {
                    throw new RuntimeException("Could not set property " + property + " of " + type.getName() + ": " + ex.getCause(), ex.getCause());
                } catch (IllegalAccessException | IllegalArgumentException ex) {
                    throw new RuntimeException("Could not set property " + property + " of " + type.getName() + ": " + ex, ex);
                }
            }
            return o;
        }
    }
}
