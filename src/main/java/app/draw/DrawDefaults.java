/*
 * Holds one shared static constant, built from 1.0f and 1.0f.
 */
package app.draw;

public abstract class DrawDefaults {

    public final static f1.c_2 DEFAULT_SIZE = new f1.c_2(1.0f, 1.0f);
}
