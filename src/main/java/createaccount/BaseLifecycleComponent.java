/*
 * Empty abstract type with no members or behavior of its own.
 */
package createaccount;

public abstract class BaseLifecycleComponent
{
}
