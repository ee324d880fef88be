/*
 * Callback that delivers filter keys mapped to lists of chosen values.
 */
package com.eldevio.billing.money.reports.interfaces;

import java.util.ArrayList;
import java.util.HashMap;

public interface FilterCallback {
  void onFilterSet(HashMap<String, ArrayList<String>> filters);
}
