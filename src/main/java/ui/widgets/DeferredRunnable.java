/*
 * Runnable whose kind selects a one-shot task run on target with the int value. Kind 0 passes
 * value and 4 to a BaseSlider's I; 1 shows a Snackbar with string resource value on a transient
 * bar's view; and 2 reports value to a ProgressSource's listener when one is set. Kind 3 applies
 * value to a TaskTarget, 4 notifies a copied list of EmojiCompat init callbacks, 5 passes value to
 * a SystemForegroundService's F, and any other kind passes it to a RecyclerView's k0.
 */
package ui.widgets;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.impl.foreground.SystemForegroundService;

import com.google.android.material.snackbar.BaseTransientBottomBar;

import com.google.android.material.slider.BaseSlider;

import com.google.android.material.snackbar.Snackbar;

import androidx.emoji2.text.EmojiCompat.InitCallback;

import loader.ProgressSource;

import progress.ProgressListener;

import tasks.TaskTarget;

import androidx.core.util.Preconditions;

import java.util.ArrayList;
import java.util.List;

public final class DeferredRunnable implements Runnable {
    public final int kind;
    public int value;
    public final Object target;

    /**
     * Value comes first and kind second, so new DeferredRunnable(5, 1, bar) shows string resource
     * 5 through the Snackbar branch rather than selecting kind 5.
     */
    public DeferredRunnable(int i, int i2, Object obj) {
        this.kind = i2;
        this.target = obj;
        this.value = i;
    }

    public DeferredRunnable(int i, TaskTarget taskTarget) {
        this.kind = 3;
        this.value = i;
        this.target = taskTarget;
    }

    public DeferredRunnable(List<InitCallback> list, int i, Throwable th) {
        this.kind = 4;
        Preconditions.requireNonNull(list, "initCallbacks cannot be null");
        // The callbacks are copied here, so later changes to the caller's list do not change who
        // is notified. A null list throws NullPointerException with the given message.
        this.target = new ArrayList(list);
        this.value = i;
    }

    @Override
    public final void run() {
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                ((BaseSlider) obj).I.o(this.value, 4);
                return;
            case 1:
                BaseTransientBottomBar anchor = (BaseTransientBottomBar) obj;
                int i = this.value;
                anchor.getClass();
                int[] styleAttrs = Snackbar.STYLE_ATTRS;
                View view = anchor.view;
                Snackbar.make(view, view.getResources().getText(i)).show();
                return;
            case 2:
                ProgressListener progressListener = (ProgressListener) ((ProgressSource) obj).listener;
                if (progressListener != null) {
                    progressListener.onProgress(this.value);
                    return;
                }
                return;
            case 3:
                ((TaskTarget) obj).apply(this.value);
                return;
            case 4:
                List list = (List) obj;
                int size = list.size();
                int index = 0;
                // Only value 1 sends onInitialized to each callback in list order; any other value
                // sends onFailed to each instead.
                if (this.value != 1) {
                    while (index < size) {
                        ((InitCallback) list.get(index)).onFailed();
                        index++;
                    }
                    return;
                }
                while (index < size) {
                    ((InitCallback) list.get(index)).onInitialized();
                    index++;
                }
                return;
            case 5:
                ((SystemForegroundService) obj).F.cancel(this.value);
                return;
            default:
                ((RecyclerView) obj).k0(this.value);
                return;
        }
    }

    public DeferredRunnable(BaseSlider baseSlider) {
        this.kind = 0;
        this.target = baseSlider;
        this.value = -1;
    }
}
