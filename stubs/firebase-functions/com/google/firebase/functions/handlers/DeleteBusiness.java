// Stand-in for the app's Cloud Function deleteBusiness (the server is not here): does its work on the Firestore stand-in.
package com.google.firebase.functions.handlers;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.WriteBatch;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.functions.FirebaseFunctionsException;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * {businessId} -> "200": deletes business/{id}, the documents of every collection the app keeps
 * under it, and each member's access record users/{uid}/business/{id} (the owner's and those of
 * business/{id}/users). An unknown business fails with NOT_FOUND.
 */
public class DeleteBusiness implements FirebaseFunctions.Handler {
    /** The collections the app writes under business/{id}. */
    private static final String[] COLLECTIONS = {"items", "category", "users", "staff", "staffAttendance",
            "staffSalaryPayment", "sale", "sales", "receipts", "a1", "a2", "expense", "purchases",
            "purchaseItems", "activity", "trash", "instanceState"};

    @Override
    public Task<Object> call(Object data) {
        Object id = data instanceof Map ? ((Map<?, ?>) data).get("businessId") : null;
        if (!(id instanceof String) || ((String) id).isEmpty()) {
            return Tasks.forException(new FirebaseFunctionsException("businessId is required",
                    FirebaseFunctionsException.Code.INVALID_ARGUMENT, null));
        }
        String businessId = (String) id;
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        DocumentReference business = db.collection("business").document(businessId);
        List<Task<?>> reads = new ArrayList<>();
        reads.add(business.get());
        for (String name : COLLECTIONS) {
            reads.add(business.collection(name).get());
        }
        return Tasks.whenAllSuccess(reads).continueWithTask(done -> {
            List<Object> results = done.getResult();
            DocumentSnapshot doc = (DocumentSnapshot) results.get(0);
            if (!doc.exists()) {
                return Tasks.forException(new FirebaseFunctionsException("No business " + businessId,
                        FirebaseFunctionsException.Code.NOT_FOUND, null));
            }
            Set<String> members = new LinkedHashSet<>();
            if (doc.getString("ownerId") != null) {
                members.add(doc.getString("ownerId"));
            }
            WriteBatch batch = db.batch();
            for (int i = 1; i < results.size(); i++) {
                for (DocumentSnapshot row : ((QuerySnapshot) results.get(i)).getDocuments()) {
                    if (COLLECTIONS[i - 1].equals("users")) {
                        members.add(row.getId());
                    }
                    batch.delete(row.getReference());
                }
            }
            for (String uid : members) {
                batch.delete(db.collection("users").document(uid).collection("business").document(businessId));
            }
            batch.delete(business);
            return batch.commit().continueWith(commit -> {
                if (!commit.isSuccessful()) {
                    throw commit.getException();
                }
                return (Object) "200";
            });
        });
    }
}
