// Stand-in for Cloud Firestore's DocumentSnapshot: one document's data as it was when read (null data: no such document).
package com.google.firebase.firestore;

import com.google.firebase.firestore.util.CustomClassMapper;
import java.util.Map;

public class DocumentSnapshot {
    /** What valueAt gives for a field the document lacks (a stored null is a value). */
    static final Object ABSENT = new Object();

    private final DocumentReference reference;
    /** The stored map, which the store never changes; callers get copies. */
    final Map<String, Object> data;

    DocumentSnapshot(DocumentReference reference, Map<String, Object> data) {
        this.reference = reference;
        this.data = data;
    }

    public boolean exists() {
        return data != null;
    }

    public String getId() {
        return reference.getId();
    }

    public DocumentReference getReference() {
        return reference;
    }

    public Map<String, Object> getData() {
        return data == null ? null : FirebaseFirestore.copyMap(data);
    }

    /** The value at a field path ("a.b" reads field b of map a), or null. */
    public Object get(String field) {
        Object value = valueAt(data, field);
        return value == ABSENT ? null : FirebaseFirestore.copy(value);
    }

    public <T> T get(String field, Class<T> valueType) {
        return CustomClassMapper.convertToCustomClass(get(field), valueType, reference);
    }

    public String getString(String field) {
        Object value = get(field);
        if (value != null && !(value instanceof String)) {
            throw new RuntimeException("Field '" + field + "' is not a java.lang.String");
        }
        return (String) value;
    }

    public Long getLong(String field) {
        Object value = get(field);
        if (value != null && !(value instanceof Number)) {
            throw new RuntimeException("Field '" + field + "' is not a java.lang.Number");
        }
        return value == null ? null : ((Number) value).longValue();
    }

    public <T> T toObject(Class<T> valueType) {
        return data == null ? null : CustomClassMapper.convertToCustomClass(getData(), valueType, reference);
    }

    @SuppressWarnings("unchecked")
    static Object valueAt(Map<String, Object> data, String fieldPath) {
        Object value = data;
        for (String segment : fieldPath.split("\\.")) {
            if (!(value instanceof Map) || !((Map<String, Object>) value).containsKey(segment)) {
                return ABSENT;
            }
            value = ((Map<String, Object>) value).get(segment);
        }
        return value;
    }
}
