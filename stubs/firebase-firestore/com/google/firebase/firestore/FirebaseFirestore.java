// Stand-in for Cloud Firestore's FirebaseFirestore: an in-process document store for the whole app (no network, no disk).
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Every write is applied at once and acknowledged at once, as by a server that is always reachable:
 * its Task is already complete and the snapshot listeners it changes are queued on the main looper.
 * Task callbacks and listener events therefore run on the main thread when its looper runs.
 */
public class FirebaseFirestore {
    private static FirebaseFirestore instance;

    private final Object lock = new Object();
    /** Documents by path ("business/b1/items/p1"). A stored map is never changed: each write stores a new one. */
    private final Map<String, Map<String, Object>> docs = new HashMap<>();
    /** Paths this client has written or read: what a Source.CACHE read can answer. */
    private final Set<String> seen = new HashSet<>();
    private final List<Watch> watches = new ArrayList<>();
    private FirebaseFirestoreSettings settings = new FirebaseFirestoreSettings.Builder().build();

    private FirebaseFirestore() {
    }

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore();
        }
        return instance;
    }

    public CollectionReference collection(String collectionPath) {
        // This stub does not check the path; the library rejects a collection path with an even
        // number of segments with IllegalArgumentException.
        return new CollectionReference(this, collectionPath);
    }

    public WriteBatch batch() {
        return new WriteBatch(this);
    }

    /** Forgets what the local cache holds; the stored documents stay (they are the server's). */
    public Task<Void> clearPersistence() {
        // This stub always succeeds; the library fails with FAILED_PRECONDITION when the instance
        // has already been started and not terminated.
        synchronized (lock) {
            seen.clear();
        }
        return Tasks.forResult(null);
    }

    public FirebaseFirestoreSettings getFirestoreSettings() {
        return settings;
    }

    public void setFirestoreSettings(FirebaseFirestoreSettings settings) {
        // The settings are only stored and change nothing here; the library throws
        // IllegalStateException when settings are set after the instance has been used.
        this.settings = settings;
    }

    Task<DocumentSnapshot> getDocument(DocumentReference ref, Source source) {
        synchronized (lock) {
            if (source == Source.CACHE && !seen.contains(ref.getPath())) {
                return Tasks.forException(new FirebaseFirestoreException(
                        "Failed to get document from cache: " + ref.getPath(), FirebaseFirestoreException.Code.UNAVAILABLE));
            }
            seen.add(ref.getPath());
            return Tasks.forResult(new DocumentSnapshot(ref, docs.get(ref.getPath())));
        }
    }

    Task<QuerySnapshot> getQuery(Query query, Source source) {
        synchronized (lock) {
            return Tasks.forResult(new QuerySnapshot(run(query, source == Source.CACHE)));
        }
    }

    Task<AggregateQuerySnapshot> count(Query query) {
        synchronized (lock) {
            return Tasks.forResult(new AggregateQuerySnapshot(run(query, false).size()));
        }
    }

    /** The query's documents; cacheOnly keeps to documents this client has seen. Caller holds the lock. */
    private List<QueryDocumentSnapshot> run(Query query, boolean cacheOnly) {
        List<QueryDocumentSnapshot> out = new ArrayList<>();
        String prefix = query.collectionPath + "/";
        for (Map.Entry<String, Map<String, Object>> e : docs.entrySet()) {
            String path = e.getKey();
            if (path.startsWith(prefix) && path.indexOf('/', prefix.length()) < 0
                    && (!cacheOnly || seen.contains(path)) && query.matches(e.getValue())) {
                out.add(new QueryDocumentSnapshot(new DocumentReference(this, path), e.getValue()));
            }
        }
        query.arrange(out);
        for (QueryDocumentSnapshot snapshot : out) {
            seen.add(snapshot.getReference().getPath());
        }
        return out;
    }

    /** Applies a batch: all its writes, or none when an update finds no document. */
    @SuppressWarnings("unchecked")
    Task<Void> commit(List<WriteBatch.Op> ops) {
        // Server timestamps take this client clock value, read once for the whole batch; the
        // library uses the server's commit time.
        Timestamp now = Timestamp.now();
        synchronized (lock) {
            Map<String, Map<String, Object>> staged = new LinkedHashMap<>();
            for (WriteBatch.Op op : ops) {
                String path = op.ref.getPath();
                Map<String, Object> current = staged.containsKey(path) ? staged.get(path) : docs.get(path);
                Map<String, Object> next = null;
                if (op.kind == WriteBatch.UPDATE && current == null) {
                    return Tasks.forException(new FirebaseFirestoreException(
                            "No document to update: " + path, FirebaseFirestoreException.Code.NOT_FOUND));
                }
                if (op.kind != WriteBatch.DELETE) {
                    next = op.kind == WriteBatch.SET || current == null ? new HashMap<>() : copyMap(current);
                    if (op.kind == WriteBatch.UPDATE) {
                        for (Map.Entry<String, Object> e : op.data.entrySet()) {
                            // Keys are split on every dot; the library also accepts
                            // backtick-quoted segments that contain dots, which this stub does
                            // not.
                            putPath(next, e.getKey().split("\\."), e.getValue(), now);
                        }
                    } else {
                        merge(next, op.data, now);
                    }
                }
                staged.put(path, next);
            }
            for (Map.Entry<String, Map<String, Object>> e : staged.entrySet()) {
                if (e.getValue() == null) {
                    docs.remove(e.getKey());
                } else {
                    docs.put(e.getKey(), e.getValue());
                }
                seen.add(e.getKey());
            }
            for (Watch watch : new ArrayList<>(watches)) {
                if (watch.touchedBy(staged.keySet())) {
                    Object snapshot = watch.snapshot();
                    if (!sameContent(snapshot, watch.last)) {
                        post(watch, snapshot);
                    }
                }
            }
        }
        return Tasks.forResult(null);
    }

    @SuppressWarnings("unchecked")
    ListenerRegistration listen(DocumentReference doc, Query query, EventListener<?> listener) {
        Watch watch = new Watch(doc, query, (EventListener<Object>) listener);
        synchronized (lock) {
            watches.add(watch);
            post(watch, watch.snapshot());
        }
        return watch;
    }

    /** Queues the event on the main looper; a listener removed before it runs never sees it. */
    private void post(Watch watch, Object snapshot) {
        watch.last = snapshot;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!watch.removed) {
                // The error argument is always null in this stub, so no listener error ever
                // arrives; the library can deliver errors such as PERMISSION_DENIED.
                watch.listener.onEvent(snapshot, null);
            }
        });
    }

    private final class Watch implements ListenerRegistration {
        final DocumentReference doc;
        final Query query;
        final EventListener<Object> listener;
        Object last;
        volatile boolean removed;

        Watch(DocumentReference doc, Query query, EventListener<Object> listener) {
            this.doc = doc;
            this.query = query;
            this.listener = listener;
        }

        boolean touchedBy(Set<String> paths) {
            for (String path : paths) {
                if (doc != null ? path.equals(doc.getPath())
                        : path.startsWith(query.collectionPath + "/") && path.indexOf('/', query.collectionPath.length() + 1) < 0) {
                    return true;
                }
            }
            return false;
        }

        /** Caller holds the lock. */
        Object snapshot() {
            if (doc == null) {
                return new QuerySnapshot(run(query, false));
            }
            seen.add(doc.getPath());
            return new DocumentSnapshot(doc, docs.get(doc.getPath()));
        }

        @Override
        public void remove() {
            removed = true;
            synchronized (lock) {
                watches.remove(this);
            }
        }
    }

    /** Same documents with the same data, in the same order. */
    private static boolean sameContent(Object a, Object b) {
        if (a instanceof DocumentSnapshot) {
            return Objects.equals(((DocumentSnapshot) a).data, ((DocumentSnapshot) b).data);
        }
        List<QueryDocumentSnapshot> x = ((QuerySnapshot) a).documents, y = ((QuerySnapshot) b).documents;
        if (x.size() != y.size()) {
            return false;
        }
        for (int i = 0; i < x.size(); i++) {
            if (!x.get(i).getReference().equals(y.get(i).getReference()) || !x.get(i).data.equals(y.get(i).data)) {
                return false;
            }
        }
        return true;
    }

    /** set() with merge: nested maps merge field by field; other values replace; FieldValues apply. */
    @SuppressWarnings("unchecked")
    private static void merge(Map<String, Object> target, Map<String, Object> data, Timestamp now) {
        for (Map.Entry<String, Object> e : data.entrySet()) {
            Object value = e.getValue();
            if (value instanceof Map && !((Map<?, ?>) value).isEmpty()) {
                Object old = target.get(e.getKey());
                Map<String, Object> child = old instanceof Map ? (Map<String, Object>) old : new HashMap<>();
                merge(child, (Map<String, Object>) value, now);
                if (old instanceof Map || !child.isEmpty()) {
                    target.put(e.getKey(), child);
                }
            } else {
                put(target, e.getKey(), value, now);
            }
        }
    }

    /** update(): the value replaces the field at a dotted path, creating the maps on the way. */
    @SuppressWarnings("unchecked")
    private static void putPath(Map<String, Object> target, String[] path, Object value, Timestamp now) {
        for (int i = 0; i < path.length - 1; i++) {
            Object child = target.get(path[i]);
            if (!(child instanceof Map)) {
                if (value instanceof FieldValue && ((FieldValue) value).kind == FieldValue.DELETE) {
                    return;
                }
                child = new HashMap<String, Object>();
                target.put(path[i], child);
            }
            target = (Map<String, Object>) child;
        }
        put(target, path[path.length - 1], value, now);
    }

    /** Writes one field: a FieldValue acts on the old value, anything else replaces it. */
    @SuppressWarnings("unchecked")
    private static void put(Map<String, Object> target, String key, Object value, Timestamp now) {
        if (!(value instanceof FieldValue)) {
            if (value instanceof Map) {
                Map<String, Object> map = new HashMap<>();
                for (Map.Entry<String, Object> e : ((Map<String, Object>) value).entrySet()) {
                    put(map, e.getKey(), e.getValue(), now);
                }
                value = map;
            } else if (value instanceof List) {
                value = copy(value);
            }
            target.put(key, value);
            return;
        }
        FieldValue fieldValue = (FieldValue) value;
        Object old = target.get(key);
        switch (fieldValue.kind) {
            case FieldValue.DELETE:
                target.remove(key);
                break;
            case FieldValue.SERVER_TIMESTAMP:
                target.put(key, now);
                break;
            case FieldValue.INCREMENT:
                Number operand = (Number) fieldValue.operand;
                if (old instanceof Long && operand instanceof Long) {
                    target.put(key, (Long) old + (Long) operand);
                } else if (old instanceof Number) {
                    target.put(key, ((Number) old).doubleValue() + operand.doubleValue());
                } else {
                    target.put(key, operand);
                }
                break;
            default:
                List<Object> list = old instanceof List ? (List<Object>) copy(old) : new ArrayList<>();
                for (Object element : (List<?>) fieldValue.operand) {
                    if (!Query.contains(list, element)) {
                        list.add(copy(element));
                    }
                }
                target.put(key, list);
        }
    }

    static Map<String, Object> copyMap(Map<String, Object> map) {
        Map<String, Object> out = new HashMap<>();
        for (Map.Entry<String, Object> e : map.entrySet()) {
            out.put(e.getKey(), copy(e.getValue()));
        }
        return out;
    }

    /** A deep copy of maps and lists; other stored values are immutable. */
    @SuppressWarnings("unchecked")
    static Object copy(Object value) {
        if (value instanceof Map) {
            return copyMap((Map<String, Object>) value);
        }
        if (value instanceof List) {
            List<Object> out = new ArrayList<>();
            for (Object element : (List<Object>) value) {
                out.add(copy(element));
            }
            return out;
        }
        return value;
    }
}
