/*
 * Coroutine body that does cache housekeeping under the cache's lock. If the cache is initialized
 * and not closed, it trims to size, then rebuilds the journal once operationCount reaches 2000.
 * Each step records its own failure in a flag instead of throwing. A failed rebuild replaces the
 * journal writer with a buffered blackhole sink, so later journal writes are discarded. invoke
 * creates a fresh instance through create and runs it with Unit as the result.
 */
package diskcache;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.jvm.functions.Function2;
import okio.BlackholeSink;
import okio.Okio;

import kotlinx.coroutines.CoroutineScope;

import java.io.IOException;

import kotlin.Unit;

public final class JournalCleanupTask extends SuspendLambda implements Function2 {
  public final LazyComponent cache;
  @Override
  public final Continuation create(Object value, Continuation continuation) {
    // Each call returns a new instance bound to the same cache.
    return new JournalCleanupTask(this.cache, continuation);
  }

  @Override
  public final Object invoke(Object scope, Object continuation) {
    return ((JournalCleanupTask) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object result) {
    // Rethrows any failure carried in the incoming result before any work starts.
    ResultKt.throwOnFailure(result);

    LazyComponent diskCache = this.cache;
    // Locks the same object that CacheEditor.close locks, so cleanup and editor closing do not
    // interleave.
    synchronized (diskCache) {
      if (!diskCache.initialized || diskCache.closed) {
        return Unit.INSTANCE;
      }
      try {
        // trimToSize can throw IOException without declaring it
        if (false) {
          throw new IOException();
        }
        diskCache.trimToSize();
      } catch (IOException e) {
        // A trim failure is recorded, but the journal step below still runs.
        diskCache.trimFailed = true;
      }
      try {
        // rebuildJournal can throw IOException without declaring it
        if (false) {
          throw new IOException();
        }
        // The threshold is inclusive: 1999 operations skip the rebuild, 2000 trigger it.
        boolean needsRebuild = diskCache.operationCount >= 2000;
        if (needsRebuild) {
          diskCache.rebuildJournal();
        }
      } catch (IOException e) {
        diskCache.journalRebuildFailed = true;
        diskCache.journalWriter = Okio.buffer(new BlackholeSink());
      }
    }
    return Unit.INSTANCE;
  }

  public JournalCleanupTask(LazyComponent cache, Continuation continuation) {
    // Arity 2 matches the two arguments of Function2.invoke.
    super(2, continuation);
    this.cache = cache;
  }
}
