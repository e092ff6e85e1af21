/*
 * Answers contact queries with one fixed row, choosing the row by whether the URI's path contains
 * "phones": a two-value row for phone queries, a three-value row otherwise. PurchaseFlowJobsTest
 * registers it under the contacts authority before opening the recipient screen; insert, update
 * and delete change nothing.
 */
package il.co.ellevia.buyme.activities.purchaseflow;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

/** Test helper: the device's contacts, one contact (Noa) with one mobile number. */
public class ContactsStub extends ContentProvider {
  @Override public boolean onCreate() { return true; }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
    // MatrixCursor.addRow requires the row's length to match the projection, so phone queries must
    // ask for exactly two columns and other queries for three, or the call throws.
    MatrixCursor cursor = new MatrixCursor(projection);
    if (uri.getPath().contains("phones")) {
      cursor.addRow(new Object[]{7L, "052-765-4321"});
    } else {
      cursor.addRow(new Object[]{7L, "Noa", null});
    }
    return cursor;
  }

  @Override public String getType(Uri uri) { return null; }
  @Override public Uri insert(Uri uri, ContentValues values) { return null; }
  @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
  @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
}
