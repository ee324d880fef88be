// Stand-in for Cloud Firestore's Query: filters, order, cursor and limit over one collection, run by the in-process store.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.firebase.Timestamp;
import com.google.firebase.firestore.util.CustomClassMapper;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class Query {
    public enum Direction {
        ASCENDING,
        DESCENDING
    }

    final FirebaseFirestore firestore;
    final String collectionPath;
    /** Each {field path, operator, plain value}. */
    private final List<Object[]> filters;
    /** Each {field path, Direction}. */
    private final List<Object[]> orders;
    private final long limit;
    private final DocumentSnapshot startAfter;

    Query(FirebaseFirestore firestore, String collectionPath) {
        this(firestore, collectionPath, new ArrayList<>(), new ArrayList<>(), -1, null);
    }

    private Query(FirebaseFirestore firestore, String collectionPath, List<Object[]> filters,
                  List<Object[]> orders, long limit, DocumentSnapshot startAfter) {
        this.firestore = firestore;
        this.collectionPath = collectionPath;
        this.filters = filters;
        this.orders = orders;
        this.limit = limit;
        this.startAfter = startAfter;
    }

    public Query whereEqualTo(String field, Object value) {
        return where(field, "==", value);
    }

    public Query whereGreaterThan(String field, Object value) {
        return where(field, ">", value);
    }

    public Query whereGreaterThanOrEqualTo(String field, Object value) {
        return where(field, ">=", value);
    }

    public Query whereLessThanOrEqualTo(String field, Object value) {
        return where(field, "<=", value);
    }

    public Query whereArrayContains(String field, Object value) {
        return where(field, "array-contains", value);
    }

    public Query orderBy(String field, Direction direction) {
        List<Object[]> more = new ArrayList<>(orders);
        more.add(new Object[]{field, direction});
        return new Query(firestore, collectionPath, filters, more, limit, startAfter);
    }

    /**
     * Any value is kept here: a negative limit means no limit and zero yields no documents,
     * whereas the library throws IllegalArgumentException for a limit that is not positive.
     */
    public Query limit(long limit) {
        return new Query(firestore, collectionPath, filters, orders, limit, startAfter);
    }

    public Query startAfter(DocumentSnapshot snapshot) {
        return new Query(firestore, collectionPath, filters, orders, limit, snapshot);
    }

    public Task<QuerySnapshot> get() {
        return get(Source.DEFAULT);
    }

    public Task<QuerySnapshot> get(Source source) {
        return firestore.getQuery(this, source);
    }

    public ListenerRegistration addSnapshotListener(EventListener<QuerySnapshot> listener) {
        return firestore.listen(null, this, listener);
    }

    public AggregateQuery count() {
        return new AggregateQuery(this);
    }

    private Query where(String field, String op, Object value) {
        List<Object[]> more = new ArrayList<>(filters);
        more.add(new Object[]{field, op, CustomClassMapper.convertToPlainJavaTypes(value)});
        return new Query(firestore, collectionPath, more, orders, limit, startAfter);
    }

    boolean matches(Map<String, Object> data) {
        for (Object[] filter : filters) {
            Object value = DocumentSnapshot.valueAt(data, (String) filter[0]);
            if (value == DocumentSnapshot.ABSENT) {
                return false;
            }
            String op = (String) filter[1];
            if (op.equals("array-contains")) {
                if (!(value instanceof List) || !contains((List<?>) value, filter[2])) {
                    return false;
                }
                continue;
            }
            // A range only matches values of the filter value's type (numbers with numbers...).
            if (typeOrder(value) != typeOrder(filter[2])) {
                return false;
            }
            int c = compareValues(value, filter[2]);
            boolean ok = op.equals("==") ? c == 0 : op.equals(">") ? c > 0 : op.equals(">=") ? c >= 0 : c <= 0;
            // A null filter value with >, >= or <= just matches no document in this stub; the
            // library rejects such a filter with IllegalArgumentException when the query is built,
            // since only equality comparisons accept null.
            if (!ok || (value == null && !op.equals("=="))) {
                return false;
            }
        }
        for (Object[] order : orders) {
            if (DocumentSnapshot.valueAt(data, (String) order[0]) == DocumentSnapshot.ABSENT) {
                return false;
            }
        }
        return true;
    }

    /** Sorts matched documents into query order, then applies startAfter and limit. */
    void arrange(List<QueryDocumentSnapshot> docs) {
        List<Object[]> sort = new ArrayList<>(orders);
        if (sort.isEmpty()) {
            // With no orderBy, an inequality filter orders by its field; otherwise the document id decides.
            for (Object[] filter : filters) {
                if (!filter[1].equals("==") && !filter[1].equals("array-contains")) {
                    sort.add(new Object[]{filter[0], Direction.ASCENDING});
                    break;
                }
            }
        }
        Direction last = sort.isEmpty() ? Direction.ASCENDING : (Direction) sort.get(sort.size() - 1)[1];
        sort.add(new Object[]{null, last});
        Collections.sort(docs, (a, b) -> compareDocs(sort, a, b));
        if (startAfter != null) {
            for (Iterator<QueryDocumentSnapshot> it = docs.iterator(); it.hasNext(); ) {
                if (compareDocs(sort, it.next(), startAfter) <= 0) {
                    it.remove();
                }
            }
        }
        if (limit >= 0 && docs.size() > limit) {
            docs.subList((int) limit, docs.size()).clear();
        }
    }

    /** Compares by each order field, then by document id (field null). */
    private static int compareDocs(List<Object[]> sort, DocumentSnapshot a, DocumentSnapshot b) {
        for (Object[] order : sort) {
            int c = order[0] == null ? a.getId().compareTo(b.getId())
                    : compareValues(field(a, (String) order[0]), field(b, (String) order[0]));
            if (c != 0) {
                return order[1] == Direction.DESCENDING ? -c : c;
            }
        }
        return 0;
    }

    private static Object field(DocumentSnapshot snapshot, String path) {
        Object value = DocumentSnapshot.valueAt(snapshot.data, path);
        return value == DocumentSnapshot.ABSENT ? null : value;
    }

    static boolean contains(List<?> list, Object value) {
        for (Object element : list) {
            if (typeOrder(element) == typeOrder(value) && compareValues(element, value) == 0) {
                return true;
            }
        }
        return false;
    }

    /** Firestore's order of value types: null, booleans, numbers, timestamps, strings, references, arrays, maps. */
    private static int typeOrder(Object v) {
        if (v == null) return 0;
        if (v instanceof Boolean) return 1;
        if (v instanceof Number) return 2;
        if (v instanceof Timestamp) return 3;
        if (v instanceof String) return 4;
        if (v instanceof DocumentReference) return 5;
        if (v instanceof List) return 6;
        return 7;
    }

    @SuppressWarnings("unchecked")
    static int compareValues(Object a, Object b) {
        int ta = typeOrder(a), tb = typeOrder(b);
        if (ta != tb) {
            return Integer.compare(ta, tb);
        }
        switch (ta) {
            case 0:
                return 0;
            case 1:
                return Boolean.compare((Boolean) a, (Boolean) b);
            case 2:
                if (a instanceof Long && b instanceof Long) {
                    return Long.compare((Long) a, (Long) b);
                }
                double x = ((Number) a).doubleValue(), y = ((Number) b).doubleValue();
                // NaN sorts before every other number.
                return Double.isNaN(x) || Double.isNaN(y) ? Boolean.compare(!Double.isNaN(x), !Double.isNaN(y)) : Double.compare(x, y);
            case 3:
                return ((Timestamp) a).compareTo((Timestamp) b);
            case 4:
                return ((String) a).compareTo((String) b);
            case 5:
                return ((DocumentReference) a).getPath().compareTo(((DocumentReference) b).getPath());
            case 6: {
                List<Object> la = (List<Object>) a, lb = (List<Object>) b;
                for (int i = 0; i < la.size() && i < lb.size(); i++) {
                    int c = compareValues(la.get(i), lb.get(i));
                    if (c != 0) return c;
                }
                return Integer.compare(la.size(), lb.size());
            }
            default: {
                Iterator<Map.Entry<String, Object>> ia = new TreeMap<>((Map<String, Object>) a).entrySet().iterator();
                Iterator<Map.Entry<String, Object>> ib = new TreeMap<>((Map<String, Object>) b).entrySet().iterator();
                while (ia.hasNext() && ib.hasNext()) {
                    Map.Entry<String, Object> ea = ia.next(), eb = ib.next();
                    int c = ea.getKey().compareTo(eb.getKey());
                    if (c == 0) c = compareValues(ea.getValue(), eb.getValue());
                    if (c != 0) return c;
                }
                return Boolean.compare(ia.hasNext(), ib.hasNext());
            }
        }
    }
}
