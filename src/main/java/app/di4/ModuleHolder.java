package app.di4;

import app.exam.ExamBinder;
import app.launch.LaunchBinder;
import app.screens.ScreenBinder;
import app.study.StudyBinder;

import dagger.hilt.internal.GeneratedComponent;

import quiz.results.FragmentComponent;

/**
 * Only stores the application component.
 */
public final class ModuleHolder implements FragmentComponent, ScreenBinder, StudyBinder, ExamBinder, LaunchBinder, GeneratedComponent {
    public final ApplicationComponent applicationComponent;

    public ModuleHolder(ApplicationComponent applicationComponent) {
        this.applicationComponent = applicationComponent;
    }
}
