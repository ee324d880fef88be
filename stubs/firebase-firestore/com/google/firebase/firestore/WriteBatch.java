// Stand-in for Cloud Firestore's WriteBatch: writes that commit() applies together, or not at all.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.util.CustomClassMapper;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WriteBatch {
    static final int SET = 0, MERGE = 1, UPDATE = 2, DELETE = 3;

    /** One write: for UPDATE the data keys are field paths, for SET and MERGE field names. */
    static final class Op {
        final DocumentReference ref;
        final int kind;
        final Map<String, Object> data;

        Op(DocumentReference ref, int kind, Map<String, Object> data) {
            this.ref = ref;
            this.kind = kind;
            this.data = data;
        }
    }

    private final FirebaseFirestore firestore;
    private final List<Op> ops = new ArrayList<>();

    WriteBatch(FirebaseFirestore firestore) {
        this.firestore = firestore;
    }

    public WriteBatch set(DocumentReference ref, Object data) {
        Map<String, Object> map = toMap(data);
        if (hasDelete(map)) {
            throw new IllegalArgumentException("FieldValue.delete() can only be used with update() and set() with SetOptions.merge()");
        }
        ops.add(new Op(ref, SET, map));
        return this;
    }

    public WriteBatch set(DocumentReference ref, Object data, SetOptions options) {
        // The options argument is not read: with only merge() available, every call is recorded as
        // a merge.
        ops.add(new Op(ref, MERGE, toMap(data)));
        return this;
    }

    public WriteBatch update(DocumentReference ref, Map<String, ?> data) {
        ops.add(new Op(ref, UPDATE, toMap(data)));
        return this;
    }

    public WriteBatch update(DocumentReference ref, String field, Object value, Object... moreFieldsAndValues) {
        if (moreFieldsAndValues.length % 2 != 0) {
            throw new IllegalArgumentException("Missing value in call to update(): fields and values must come in pairs");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put(field, value);
        for (int i = 0; i < moreFieldsAndValues.length; i += 2) {
            data.put((String) moreFieldsAndValues[i], moreFieldsAndValues[i + 1]);
        }
        return update(ref, data);
    }

    public WriteBatch delete(DocumentReference ref) {
        ops.add(new Op(ref, DELETE, null));
        return this;
    }

    /**
     * Here the batch stays usable after commit() and can be committed again, while the library
     * throws IllegalStateException on any further write or commit; the copy keeps later calls out
     * of the committed list.
     */
    public Task<Void> commit() {
        return firestore.commit(new ArrayList<>(ops));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> toMap(Object data) {
        Object plain = CustomClassMapper.convertToPlainJavaTypes(data);
        if (!(plain instanceof Map)) {
            throw new IllegalArgumentException("Invalid data. Data must be a Map<String, Object> or a suitable POJO object, but it was "
                    + (data == null ? "null" : "of type: " + data.getClass().getName()));
        }
        return (Map<String, Object>) plain;
    }

    private static boolean hasDelete(Object value) {
        if (value instanceof FieldValue) {
            return ((FieldValue) value).kind == FieldValue.DELETE;
        }
        if (value instanceof Map) {
            for (Object v : ((Map<?, ?>) value).values()) {
                if (hasDelete(v)) {
                    return true;
                }
            }
        }
        return false;
    }
}
