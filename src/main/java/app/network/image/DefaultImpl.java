/*
 * Implements Contract with an empty final class that adds no members.
 */
package app.network.image;

import contracts.Contract;

public final class DefaultImpl implements Contract {
}
