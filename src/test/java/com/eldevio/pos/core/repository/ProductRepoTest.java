/*
 * Robolectric tests of ProductRepo, built through the newInstance methods of its _Factory classes.
 * Each test registers the repository's listeners for a fresh business id, writes through the
 * repository and idles the main looper, so that callbacks and live-data updates run before the
 * checks. A shared listener counts online successes and failures, and the tests check those counts
 * together with the live item list and the product map.
 */
package com.eldevio.pos.core.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.eldevio.litecore.callbacks.OnWriteListener;
import com.eldevio.litecore.exceptions.RepositoryException;
import com.eldevio.pos.core.helpers.FirestoreHelper_Factory;
import com.eldevio.pos.core.helpers.ResetHelper_Factory;
import com.eldevio.pos.core.models.Product;
import com.eldevio.pos.core.utils.Uid;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ProductRepoTest {

  private final ProductRepo repo = ProductRepo_Factory.newInstance(
      BusinessRepo_Factory.newInstance(), ResetHelper_Factory.newInstance(), FirestoreHelper_Factory.newInstance());
  /**
   * A new id for each test instance keeps the items of one test out of another test's live list.
   */
  private final String businessId = Uid.Companion.newId();
  /**
   * Index 0 counts online successes and index 1 counts online failures.
   */
  private final int[] writes = new int[2];
  private final OnWriteListener listener = new OnWriteListener() {
    @Override public void onOnlineSuccess() { writes[0]++; }
    @Override public void onOnlineFailure(RepositoryException e) { writes[1]++; }
  };

  /**
   * Fails unless the live list holds exactly one item, then returns that item.
   */
  private Product onlyItem() {
    List<Product> items = repo.getItemListLiveData().getValue();
    assertEquals(1, items.size());
    return items.get(0);
  }

  @Test
  public void createdItemComesBackThroughTheLiveListener() {
    // The listeners are registered before the write so that the new item can come back through
    // them.
    repo.initializeListeners(businessId);
    repo.createLiteItem(businessId, "Tea", "cat1", 12.5, "7", false, "890123", 0L, 0, listener);
    ShadowLooper.idleMainLooper();
    assertEquals(1, writes[0]);
    Product tea = onlyItem();
    assertEquals("Tea", tea.getName());
    assertEquals(12.5, tea.getVariants().get(0).getPrice(), 0.0);
    // The product map is keyed by OId and holds an item equal to the one in the live list.
    assertEquals(tea, repo.getProductMap().get(tea.getOId()));
  }

  @Test
  public void deletedItemLeavesTheLiveList() {
    repo.initializeListeners(businessId);
    repo.createLiteItem(businessId, "Coffee", "cat1", 20.0, "8", false, "", 0L, 0, listener);
    ShadowLooper.idleMainLooper();
    repo.deleteItems(businessId, onlyItem().getOId(), listener);
    ShadowLooper.idleMainLooper();
    // Two successes are counted: one for the create and one for the delete.
    assertEquals(2, writes[0]);
    assertTrue(repo.getItemListLiveData().getValue().isEmpty());
    assertFalse(repo.getProductMap().containsKey("Coffee"));
  }
}
