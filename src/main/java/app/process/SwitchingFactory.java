/*
 * Provider that builds one of two process objects, depending on which constructor created it. The
 * first constructor sets mode 0. In that mode, get() creates a ProcessLauncher from the component
 * and scheduler held in the two LocalTimeState values, plus a handler and an event logger pulled
 * from the two factories. The second constructor sets mode 1 and stores LocalTimeState objects in
 * the factory fields; get() casts them back and builds a ProcessHandler from four held values.
 * Every get() call constructs a new object.
 */
package app.process;

import app.component.ProcessComponent;
import app.config.ProcessConfig;
import app.coroutines.Scheduler;
import app.handler.ProcessHandler;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class SwitchingFactory implements Provider {
    public final int mode;
    public final LocalTimeState primary;
    public final Factory primaryFactory;
    public final LocalTimeState secondary;
    public final Factory secondaryFactory;

    public SwitchingFactory(LocalTimeState primary, Factory primaryFactory, LocalTimeState secondary, Factory secondaryFactory) {
        this.mode = 0;
        this.primary = primary;
        this.primaryFactory = primaryFactory;
        this.secondary = secondary;
        this.secondaryFactory = secondaryFactory;
    }

    /**
     * The last two LocalTimeState arguments are stored in the Factory-typed fields, which compiles
     * only because LocalTimeState is assignable to Factory. In mode 1, get() casts them back to
     * read their values.
     */
    public SwitchingFactory(LocalTimeState primary, LocalTimeState secondary, LocalTimeState primaryFactory, LocalTimeState secondaryFactory) {
        this.mode = 1;
        this.primary = primary;
        this.secondary = secondary;
        this.primaryFactory = primaryFactory;
        this.secondaryFactory = secondaryFactory;
    }

    @Override
    public final Object get() {
        // Any mode other than 0 takes the ProcessHandler branch.
        switch (this.mode) {
            case 0:
                {
                    ProcessComponent component = (ProcessComponent) this.primary.value;
                    ProcessHandler handler = (ProcessHandler) this.primaryFactory.get();
                    Scheduler scheduler = (Scheduler) this.secondary.value;
                    EventLogger logger = (EventLogger) this.secondaryFactory.get();
                    return new ProcessLauncher(component, handler, scheduler, logger);
                }
            default:
                {
                    ProcessComponent component = (ProcessComponent) this.primary.value;
                    Scheduler scheduler = (Scheduler) this.secondary.value;
                    Scheduler otherScheduler = (Scheduler) ((LocalTimeState) this.primaryFactory).value;
                    ProcessConfig config = (ProcessConfig) ((LocalTimeState) this.secondaryFactory).value;
                    return new ProcessHandler(component, scheduler, otherScheduler, config);
                }
        }
    }
}
