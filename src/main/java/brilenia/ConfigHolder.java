/*
 * Keeps the SectionBinding given to its constructor in a public final config field.
 */
package brilenia;

import app.coroutine.SectionBinding;

public final class ConfigHolder
{
    public final SectionBinding config;

    public ConfigHolder(SectionBinding sectionBinding)
    {
        super();
        this.config = sectionBinding;
    }
}
