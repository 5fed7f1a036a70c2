/*
 * Click handler that sends one fixed int to the adapter's actionChannel. The int is chosen by the
 * kind given at construction, so a single class serves several rows.
 */
package app.home.model;

import android.view.View;

public final class RowClickListener implements View.OnClickListener {
    public final SettingsTabListAdapter adapter;
    public final int kind;

    public RowClickListener(SettingsTabListAdapter adapter, int kind) {
        this.kind = kind;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        SettingsTabListAdapter adapter = this.adapter;
        // Kinds 0 to 3 each map to their own constant; any other kind, including negatives, falls
        // through to the default constant.
        switch (i) {
            case 0:
                adapter.actionChannel.accept(2131362951);
                break;
            case 1:
                adapter.actionChannel.accept(2131362954);
                break;
            case 2:
                adapter.actionChannel.accept(2131362955);
                break;
            case 3:
                adapter.actionChannel.accept(2131362937);
                break;
            default:
                adapter.actionChannel.accept(2131362949);
                break;
        }
    }
}
