/*
 * View-level component that only stores the application component passed to its constructor,
 * alongside the Ka.TabScrollPositions interface it implements.
 */
package app.di4;

import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.internal.GeneratedComponent;

public final class ModuleHolder implements ViewComponent, GeneratedComponent, Ka.TabScrollPositions {
    public final ApplicationComponent applicationComponent;

    public ModuleHolder(ApplicationComponent applicationComponent) {
        this.applicationComponent = applicationComponent;
    }
}
