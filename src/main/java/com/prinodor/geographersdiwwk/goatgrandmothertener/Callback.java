/*
 * Defines a single no-argument, no-result action that callers pass around to be run later.
 */
package com.prinodor.geographersdiwwk.goatgrandmothertener;

/**
 *
 * @package com.prinodor.geographersdiwwk.goatgrandmothertener
 */
public interface Callback {
    void run();
}
