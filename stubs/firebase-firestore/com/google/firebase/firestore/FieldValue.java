// Stand-in for Cloud Firestore's FieldValue: sentinels that a write turns into a delete, the commit time, a sum or a union.
package com.google.firebase.firestore;

import com.google.firebase.firestore.util.CustomClassMapper;
import java.util.Arrays;

public final class FieldValue {
    static final int DELETE = 0, SERVER_TIMESTAMP = 1, INCREMENT = 2, ARRAY_UNION = 3;

    final int kind;
    /** The Long or Double to add (INCREMENT), or the List of elements (ARRAY_UNION). */
    final Object operand;

    private FieldValue(int kind, Object operand) {
        this.kind = kind;
        this.operand = operand;
    }

    public static FieldValue delete() {
        return new FieldValue(DELETE, null);
    }

    public static FieldValue serverTimestamp() {
        return new FieldValue(SERVER_TIMESTAMP, null);
    }

    public static FieldValue increment(long l) {
        return new FieldValue(INCREMENT, l);
    }

    public static FieldValue arrayUnion(Object... elements) {
        return new FieldValue(ARRAY_UNION, CustomClassMapper.convertToPlainJavaTypes(Arrays.asList(elements)));
    }
}
