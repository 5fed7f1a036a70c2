/*
 * Combines the Queue2 operations with RxJava's Disposable and adds an int lookup, findIndex.
 */
package app.collections;

import io.reactivex.rxjava3.disposables.Disposable;

public interface IntQueue extends Disposable, Queue2 {

  int findIndex(int index);
}
