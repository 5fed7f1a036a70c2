/*
 * Runnable that carries a case index and two untyped objects. When run, it casts the two objects
 * to the types that case needs and performs one posted action. The actions cover article
 * rendering, overlay updates, a latch-guarded send, serial task chaining, playback-info updates,
 * message delivery, view tag stamping and posting events to a handler. The index must match the
 * objects given: a wrong pairing fails with ClassCastException only when run is called.
 */
package io.intercom.android.sdk.helpcenter.articles;

import android.graphics.Bitmap;
import android.os.Handler;
import android.util.LongSparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.media3.exoplayer.ExoPlaybackException;

import com.amplitude.android.sessionreplay.NorlaVo;
import com.amplitude.android.sessionreplay.config.SessionReplayConfig;

import f4.l;

import io.intercom.android.sdk.databinding.IntercomFragmentHelpCenterArticleBinding;
import io.intercom.android.sdk.overlay.OverlayPresenter;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import n2.I_2;
import n2.K_2;

import ne.e_2;
import ne.f_2;

import q2.k_2;
import q2.s_2;

import q3.D_2;

import u2.Q_2;
import u2.U_2;
import u2.V_2;
import u2.v_2;
import u2.x_2;
import u2.y_2;

import app.encoding2.d_2;

import w1.E_2;

import w2.G_2;

import y6.j_2;
import y6.p_2;

import zc.A_2;

public final class b_2 implements Runnable {
    public final int B;
    public final Object C;
    public final Object D;

    public b_2(int index, Object target, Object argument) {
        this.B = index;
        this.C = target;
        this.D = argument;
    }

    @Override
    public final void run() {
        // positionChanged is used only by case 11. There it is cleared when l0 is unset or when
        // the update's id and position match the player's current state.
        boolean positionChanged = true;
        Object target = this.C;
        Object argument = this.D;
        // B selects the case, while C and D mean something different in each case and are cast
        // only inside it.
        switch (this.B) {
            // Cases 0 to 2 hand off to static helpers, passing the cast target and argument.
            case 0:
                ArticleFragment$renderContent$1$2.a((IntercomFragmentHelpCenterArticleBinding) target, (ArticleFragment$renderContent$1$2) argument);
                return;
            case 1:
                OverlayPresenter.f((OverlayPresenter) target, (View) argument);
                return;
            case 2:
                OverlayPresenter.d((OverlayPresenter) target, (ViewGroup) argument);
                return;
            case 3:
                j8.b_2 sender = (j8.b_2) target;
                sender.getClass();
                // Any exception from the send is swallowed, so the latch is counted down in every
                // case and threads waiting on it are released even when the send fails.
                try {
                    j_2 context = ((j_2) sender.h.b).b(d_2.HIGHEST);
                    p_2.a().d.a(context, 1);
                } catch (Exception unused) {
                }
                ((CountDownLatch) argument).countDown();
                return;
            case 4:
                Runnable runnable = (Runnable) argument;
                l serialExecutor = (l) target;
                serialExecutor.getClass();
                // The finally runs serialExecutor.a() after the task, even when the task throws.
                try {
                    runnable.run();
                    return;
                } finally {
                    serialExecutor.a();
                }
            case 5:
                n0.b_2.a((n0.d_2) target, (LongSparseArray) argument);
                return;
            case 6:
                ((e_2) (f_2) target).h((ne.b_2) argument, A_2.a);
                return;
            case 7:
                int count = ((k_2) target).c();
                ((E2.f_2) argument).a(count);
                return;
            case 8:
                D_2.a((D_2) target, (Bitmap) argument);
                return;
            case 9:
                NorlaVo.g((NorlaVo) target, (SessionReplayConfig) argument);
                return;
            case 10:
                NorlaVo.a((NorlaVo) target, (List) argument);
                return;
            case 11:
                y_2 player = (y_2) target;
                androidx.recyclerview.widget.D_2 update = (androidx.recyclerview.widget.D_2) argument;
                long startPosition = -9223372036854775807L;
                // update.b is subtracted from player.j0, and only a result of 0 applies the
                // update. For example, j0 = 3 and b = 1 leaves 2 and returns, until later updates
                // bring j0 to 0.
                int pending = player.j0 - update.b;
                player.j0 = pending;
                // When update.d is set, its e value and the l0 flag stay on the player across
                // calls until a batch reaches zero.
                if (update.d) {
                    player.k0 = update.e;
                    player.l0 = true;
                }
                if (pending == 0) {
                    K_2 timeline = ((Q_2) update.f).a;
                    // When the current timeline's p() is false and the new one's p() is true, L0
                    // and M0 are reset to -1 and 0.
                    if (!player.K0.a.p() && timeline.p()) {
                        player.L0 = -1;
                        player.M0 = 0L;
                    }
                    if (!timeline.p()) {
                        List asList = Arrays.asList(((V_2) timeline).h);
                        q2.a_2.h(asList.size() == player.Q.size());
                        // Each entry of Q takes the timeline at the same index, relying on the
                        // size equality passed to q2.a_2.h just above.
                        for (int index = 0; index < asList.size(); index++) {
                            ((x_2) player.Q.get(index)).b = (K_2) asList.get(index);
                        }
                    }
                    // If l0 was never set in this batch, positionChanged becomes false and
                    // startPosition keeps its initial value of Long.MIN_VALUE + 1.
                    if (player.l0) {
                        // Unchanged when both the id and the position match the current state
                        if (((Q_2) update.f).b.equals(player.K0.b) && ((Q_2) update.f).d == player.K0.s) {
                            positionChanged = false;
                        }
                        if (positionChanged) {
                            // For a non-empty timeline and an id whose b() is false, the period
                            // for the id's key is loaded into P and its e offset is added. For
                            // example, position 2000 plus e 500 gives 2500. Otherwise the raw
                            // position d is used.
                            if (!timeline.p() && !((Q_2) update.f).b.b()) {
                                Q_2 info = (Q_2) update.f;
                                B2.A_2 id = info.b;
                                long position = info.d;
                                Object key = id.a;
                                I_2 period = player.P;
                                timeline.g(key, period);
                                startPosition = position + period.e;
                            } else {
                                startPosition = ((Q_2) update.f).d;
                            }
                        }
                    } else {
                        positionChanged = false;
                    }
                    // l0 is cleared so the next batch starts fresh, and C1 receives the info, the
                    // change flag, k0 and the computed start position.
                    player.l0 = false;
                    player.C1((Q_2) update.f, 1, positionChanged, player.k0, startPosition, -1, false);
                    return;
                }
                return;
            case 12:
                U_2 message = (U_2) argument;
                ((u2.D_2) target).getClass();
                try {
                    if (false) {
                        throw (ExoPlaybackException) null;
                    }
                    // Entering and leaving the monitor of message orders the reads below after any
                    // writes made while holding that same lock.
                    synchronized (message) {
                    }
                    // message.b(true) runs whether or not delivery through c() throws.
                    try {
                        message.a.c(message.d, message.e);
                    } finally {
                        message.b(true);
                    }
                    return;
                } catch (ExoPlaybackException e) {
                    q2.a_2.n("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e);
                    throw new RuntimeException(e);
                }
            case 13:
                E_2 tracker = (E_2) target;
                int startTag = tracker.p;
                View[] views = (View[]) argument;
                // Each tag id is used only when it is not -1: p stamps every view with the current
                // nanoTime, and q sets its tag to null on every view.
                if (startTag != -1) {
                    for (View view : views) {
                        view.setTag(tracker.p, Long.valueOf(System.nanoTime()));
                    }
                }
                if (tracker.q != -1) {
                    for (View view2 : views) {
                        view2.setTag(tracker.q, null);
                    }
                    return;
                }
                return;
            case 14:
                kc.k_2 eventDispatcher = (kc.k_2) target;
                u2.e_2 counters = (u2.e_2) argument;
                eventDispatcher.getClass();
                // Acquiring and releasing the monitor of counters orders the following reads after
                // writes made under that lock.
                synchronized (counters) {
                }
                v_2 playerController = (v_2) eventDispatcher.D;
                int ignored = s_2.a;
                v2.d_2 collector = playerController.B.T;
                collector.K(collector.G((B2.A_2) collector.E.G), 1013, new u2.l(20));
                return;
            default:
                // Any index outside 0 to 14 lands here. The event is posted to the dispatcher's
                // handler and dropped without error when that handler is null.
                w2.E_2 event = (w2.E_2) argument;
                kc.k_2 dispatcher = ((G_2) ((o9.v_2) target).C).g1;
                Handler handler = (Handler) dispatcher.C;
                if (handler != null) {
                    handler.post(new w2.l(dispatcher, event, 2));
                    return;
                }
                return;
        }
    }
}
