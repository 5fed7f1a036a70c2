/*
 * Compares Subject objects by name through Kotlin compareValues, which puts null names first;
 * other argument types fail the cast.
 */
package brilenia;

import com.cyriro.android.api.common.Subject;

import java.util.Comparator;

public final class ActionNone  implements Comparator 
{
    @Override
    public final int compare(final Object subject, final Object subject2) {
        return kotlin.comparisons.ComparisonsKt.compareValues(((Subject) subject).getName(), ((Subject) subject2).getName());
    }
}
